/**
 * Entry point: builds an empty Matrix and shows a MainWindow on it.
 */
public class BEAN 
{ 

	public static void main (String[] args)
	{
		Matrix matrix=new Matrix();
		new MainWindow(matrix).setVisible(true);
	}

}
