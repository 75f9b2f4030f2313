import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * This class has information to draw an hierarchical tree created with a Matrix object.
 */
public class DrawTreeWithHorizontalLine extends Thread
{ 
    /**
     * The length of the x-axis when the graphic has vertical orientation.
     */
    private static final double VLPX = 525; 

    /**
     * The length of the y-axis when the graphic has vertical orientation.
     */
    private static final double VLPY = 700; 

    /**
     * The lenght of the y-axis when the graphic has horizontal orientation.
     */
    private static final double HLPY = 450; 

    /**
     * The lenght of the x-axis when the graphic has horizontal orientation.
     */
    private static final double HLPX = 750; 

	/**
     * The lenght of the x-axis depending on the orientation of the tree.
     */
	private double LPX;

	/**
     * The lenght of the y-axis depending on the orientation of the tree.
     */
	private double LPY;

    /**
     * Matrix with the data values to make the tree.
     */ 
    private Matrix matrix;
    
    /**
     * In this matrix it is stored the calculated distances between pairs of objects.
     */ 
    private MatrixOfDistances matrixOfDistances;

    /**
     * Contains information about the task that is being executed.
     */
    private LongTaskInformation longTaskInformation;

    /**
     * Array with the process of agglomeration when the non overlaping clustering scheme is used.
     */
    private Node[] clusterTree;
		
	/**
     * Message that contains the error occured when the operation cannot be realized.
     */
    private String errorMessage = null;

	/**
	 * This parameter gives the number of divisions of the tree, that is, the number of joins,
	 * which is the number of objects to classify minus one (or one if there is a single object).
	 */
	private int numDivisionsOfTree;
	
	/**
	 * Graphic information of the draw.
	 */
	private GraphicInformation info;

	/**
	 * Searched only by previousPosition.
	 */
	private Vector temporalTree;
	
	private double incrementOfX;
	
	private double xPosition;
	
	private double maxDistance;
	
	private WriteGraphicFile draw;

	/**
	 * Index into clusterTree of the join where the partition line is drawn.
	 */
	private int partitionNode;

	/**
	 * Joins at or above this distance get a label; infinity means none do.
	 */
	private double minDistanceWithLabel;
    
   	/**
     * Constructor of the class.
	 * @param matrix Matrix with the data values to make the tree.
	 * @param longTaskInformation Contains information about the task that is being executed.
	 * @param info Graphic information of the draw.
	 * @param clusterTree Sorted array that contains information about the joins made in the hierarchical clustering.
	 * @param index Index used to choose the join where the horizontal line is drawn.
     */
    public DrawTreeWithHorizontalLine(Matrix matrix, LongTaskInformation longTaskInformation,
      								  GraphicInformation info, Node[] clusterTree, int index)
    {
		this.matrix = matrix;   
		this.longTaskInformation = longTaskInformation;
		this.info = info;
		
		// A single object still counts as one division, so clusterTree needs at least one entry.
		if (matrix.getHeight() == 1)
			numDivisionsOfTree = 1;
		else
			numDivisionsOfTree = matrix.getHeight() - 1; // The total number of joins is the number of objects
												         // to cluster minus one.
        longTaskInformation.setLengthOfTask(numDivisionsOfTree + 40);
        // Length counts one step per join plus 40 for LaTeX output lines; the read loop stops
        // adding at that total.
        longTaskInformation.setCurrent(0);
		
		this.clusterTree = clusterTree;

		String name = info.getFile();
		// Drops the last four characters before adding ".tex", e.g. "tree.eps" becomes "tree.tex";
		// names shorter than four characters throw.
		name = name.substring(0, name.length() - 4);
		info.setFile(name + ".tex");

		// index counts down from the top join. Example: 9 divisions and index 0 give 8, the
		// highest join; index must lie in 0..numDivisionsOfTree-1.
		partitionNode = numDivisionsOfTree - index - 1;
		
		// Since clusterTree is sorted by distance, 3 labels with 9 divisions set the threshold at
		// clusterTree[6], labelling joins 6 to 8.
		if (info.getNumberOfLabels() > 0)
			minDistanceWithLabel = clusterTree[numDivisionsOfTree - info.getNumberOfLabels()].getDistance();
		else
			minDistanceWithLabel = Double.POSITIVE_INFINITY;

		// Check if the tree has vertical or horizontal orientation
		if (info.getOrientation() == 'V')
		{
			LPX = VLPX;
			LPY = VLPY;			
		}
		else
		{
			LPX = HLPX;
			LPY = HLPY;			
		}
    }
    
   	/**
     * Method called when the thread starts running.
     */
    public void run()
    {
		// Failures are stored in errorMessage instead of thrown; callers check getErrorMessage
		// after the thread ends.
		createTree();
    }
	
   /**
     * Getter of the variable errorMessage.
     * @return String with and explanation of the error, or null if there wasn't any error.
     */
    public String getErrorMessage()
    {
        return errorMessage;
	}

	/**
	 * Gets the number of divisions of the tree.
	 * @return The number of divisions of the tree
	 */
	public int getNumDivisionsOfTree()
	{
		return numDivisionsOfTree;
	}
    
    /**
     * Creates the tree and draws it in a file if it is possible. It uses the process of join clusters to create the tree
     * and then runs Latex on the generated file.
     */
    private void createTree()
    {
		try
        {
        	// Write the file to make the tree.
			WriteFile file = new WriteFile(info.getFile());

			draw = new WriteGraphicFile(file);

			temporalTree = new Vector(numDivisionsOfTree, 0);

			// Example: width 750 with 10 objects gives 75 per object.
			incrementOfX = LPX / matrix.getHeight();

			// Get the distance of the last cluster
			maxDistance = clusterTree[numDivisionsOfTree - 1].getDistance();

			xPosition = 5;
		
			draw.putHeader(info.getOrientation(), false);
			draw.putBeginFigure(info.getTitle());
			draw.putBeginPicture(LPX, LPY + 40., 15, -20.);
			draw.putBeginGraphic(LPX, LPY, 50., LPY);
			
			// Make the axis.
			draw.putText(-11, -LPY, "0");
			// The axis marks 0, half and full maxDistance, the distance of the last, highest join,
			// which scales every y value.
			String axisLabel = doubleToString(maxDistance / 2, 2);
			// The label moves left 5 units per character so it ends near the axis, e.g. "0.75" is
			// placed at -23.
			draw.putText(-3 - axisLabel.length() * 5, -LPY / 2., axisLabel);
			axisLabel = doubleToString(maxDistance, 2);
			draw.putText(-3 - axisLabel.length() * 5, 0, axisLabel);

			// Partition line and axis are drawn thick; thickness returns to 1pt before the nodes.
			file.writeLine("\\allinethickness{2pt}");

			// Draw the line that marks the partition of the tree.
			drawHorizontalLine(partitionNode);
			
			draw.putLine(-4, 0, -4, -LPY);
			draw.putLine(-4, 0, 0, 0);
			draw.putLine(-4, -LPY, 0, -LPY);
			draw.putLine(-4, -LPY / 2., 0, -LPY / 2.);

			file.writeLine("\\allinethickness{1pt}");

			draw.putCode("\\tiny");

			// Make the tree with the information of the array clusterTree
			for (int i = 0; i < numDivisionsOfTree; i++)
				drawNode(clusterTree[i]);
			
			draw.putEndGraphic();
			draw.putEndPicture();
			draw.putEndFigure();
			draw.putEndDocument();

			file.close();

			Process process = Runtime.getRuntime().exec(new String[] {"latex", "-interaction=nonstopmode", "--output-directory=" + info.getDirectory(), "-include-directory=" + info.getDirectory(), info.getFile()});
	
            // To catch the ouput generated by Latex
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));

			String line;
			// Every LaTeX output line advances progress until the task length is reached.
			while ((line = in.readLine()) != null)
			{
				// Increment the progress bar
				if (longTaskInformation.getCurrent() < numDivisionsOfTree + 40)
					longTaskInformation.setCurrent(longTaskInformation.getCurrent() + 1);

				System.out.println(line);

				// Raised here so the catch below reports this message.
				if (line.startsWith("! TeX capacity exceeded"))
					throw new Exception("    Latex capacity exceeded.");
			}

			in.close();

			// Only reached when the file was written and LaTeX output was fully read.
			longTaskInformation.end();
        }
        catch (OutOfMemoryError error)
        {
            errorMessage = "The operation \"Clustering\" cannot continue because it is out of memory.";
            longTaskInformation.error();
        }
        catch (IOException exception)
        {
            errorMessage = "Error occured while the program was writing the file " + info.getFile() + ".";
            longTaskInformation.error();
        }
		catch (Exception exception)
		{
			// An empty message falls back to a generic LaTeX error.
			if (exception.getMessage() == null || exception.getMessage().length() == 0)
				errorMessage = "Error occured while the program was executing the external program called Latex.";
			else
				errorMessage = exception.getMessage();
			longTaskInformation.error();
		}
    }

	/**
	 * Draws an horizontal line in the draw with the actual distance to make a partition in the nodes of the tree.
	 */
	private void drawHorizontalLine(int partitionNode) throws IOException
	{
		double distance;
		
		// The line sits midway between the chosen join and the one below it. Example: distances
		// 2.0 and 3.0 give 2.5; join 0 uses half its own distance.
		if (partitionNode > 0)
			distance = (clusterTree[partitionNode - 1].getDistance() + clusterTree[partitionNode].getDistance()) / 2.;
		else
			distance = clusterTree[partitionNode].getDistance() / 2.;

		// Distance 0 maps to -LPY and maxDistance to 0. Example: LPY 700, distance 2.5, max 10
		// gives -525.
		double yPosition = - LPY + distance / maxDistance * LPY;
	
		// For the top join the line spans only its two sons plus 20 units on each side; otherwise
		// it crosses the full width.
		if (partitionNode == numDivisionsOfTree - 1)
			if (clusterTree[partitionNode].getPositionOfLeftSon() < clusterTree[partitionNode].getPositionOfRightSon())
				draw.putLine(clusterTree[partitionNode].getPositionOfLeftSon() - 20., yPosition, clusterTree[partitionNode].getPositionOfRightSon() + 20., yPosition);
			else
				draw.putLine(clusterTree[partitionNode].getPositionOfRightSon() - 20., yPosition, clusterTree[partitionNode].getPositionOfLeftSon() + 20., yPosition);
		else
			draw.putLine(0, yPosition, LPX, yPosition);
	}
	
	/**
	 * Converts a double number to a string with the specified decimals.
	 * @param d Double number to convert into a string.
	 * @param decimals Decimals to show in the string.
	 * @return The string if the number is float, otherwise it returns the
	 * 		   the number as a string.
	 */
	private String doubleToString(double d, int decimals)
	{
		String result;
		
		// Check if the number if float
		if (((int) d) != d)
		{
			result = new Double (d).toString();

			int decimalsPoint = -1;
			
			for (int i = 0; i < result.length(); i++)
			{
				if (decimalsPoint > -1)
				{
					decimalsPoint++;
					if (decimalsPoint == decimals + 1)
					{
						result = result.substring(0, i);
						break;
					}
				}

				if (result.charAt(i) == '.')
				{
					decimalsPoint++;

					if (decimals == 0)
					{
						result = result.substring(0, i);
						break;
					}
				}
			}
		}
		else
			result = ((int) d) + "";
			
		return result;
	}

	/**
	 * Draws an node in the tree.
	 */
	private void drawNode(Node node) throws IOException
	{
		// Draw the vertical lines of both sons and the horizontal line that joins them
		double yPosition = - LPY + node.getDistance() / maxDistance * LPY;
		draw.putLine(node.getPositionOfLeftSon(), - LPY + node.getHeightOfLeftSon() / maxDistance * LPY, node.getPositionOfLeftSon(), yPosition);
		draw.putLine(node.getPositionOfRightSon(), - LPY + node.getHeightOfRightSon() / maxDistance * LPY, node.getPositionOfRightSon(), yPosition);
		draw.putLine(node.getPositionOfLeftSon(), yPosition, node.getPositionOfRightSon(), yPosition);

		// Leaf names are drawn only for fewer than 40 joins; a son with height 0 is a leaf.
		if (numDivisionsOfTree < 40)
		{
			if (node.getHeightOfRightSon() == 0)
				draw.putHorizontalText(node.getPositionOfRightSon(), -LPY, matrix.getIdObject(node.getRightSon()));   
			if (node.getHeightOfLeftSon() == 0)
				draw.putHorizontalText(node.getPositionOfLeftSon(), -LPY, matrix.getIdObject(node.getLeftSon()));
		}

		if (node.getDistance() >= minDistanceWithLabel)
		{
			// Joins without a class show "C" followed by their position.
			if (node.getClassPosition() == -1)
				draw.putText((node.getPositionOfLeftSon() + node.getPositionOfRightSon()) / 2. + 2., yPosition + 2., "C" + node.getPosition());
			else
				draw.putText((node.getPositionOfLeftSon() + node.getPositionOfRightSon()) / 2. + 2., yPosition + 2., matrix.getClassName(node.getClassPosition()));
		}
			
		// Increment the progress bar
		longTaskInformation.setCurrent(longTaskInformation.getCurrent() + 1);
	}

	/**
	 * Returns the index of the first of the first sons entries whose left or right son is
	 * nodePosition, or -1; setting i to sons ends the loop.
	 */
	private int previousPosition(int nodePosition, int sons)
	{
		// Search through the vector representing the tree the position of the node.
		int position = -1;
		
		for (int i = 0; i < sons; i++)
		{
			Node node = (Node) temporalTree.get(i);

			if (node.getLeftSon() == nodePosition || node.getRightSon() == nodePosition)
			{
				position = i;
				i = sons;
			}
		}

		return position;
	}

	private double max(double a, double b)
	{
		if (a > b)
			return a;
		return b;
	}
}
