public class SR
{
	/**	Starts the Speed Reader. */
	public static void main(String[] args)
	{
		new SRFrame();
	}
}
