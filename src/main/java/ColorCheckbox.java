import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;

/**
 *	This class is simply a subclass of Checkbox which easily sets the
 *	foreground color of the Checkbox, for easy access.
 */
public class ColorCheckbox extends Checkbox
{
	/**
	 *	Create a colored Checkbox.
	 *
	 *	@param label the text you see
	 *	@param cbg the CheckboxGroup that the Checkbox belongs to, or null if independant
	 *	@param state true if checked, false if unchecked
	 *	@param color an object of java.awt.Color
	 */
	public ColorCheckbox(String label, CheckboxGroup cbg, boolean state, Color color)
	{
		super(label, cbg, state);

		// SRPrefs reads this foreground color back from the selected box, so it must be the exact
		// Color offered.
		setForeground( color );
	}
}
