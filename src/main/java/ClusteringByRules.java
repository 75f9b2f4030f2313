import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Runs on its own thread. It builds one cluster tree for each class made by the rules, joins them
 * through a tree over one representative object per class, writes the tree as a LaTeX picture and
 * runs latex on it. Callers read getTree and getErrorMessage afterwards; errorMessage stays null
 * when all steps succeed.
 */
public class ClusteringByRules extends Thread {

	private static final double VLPX = 525d;
	private static final double VLPY = 700d;
	private static final double HLPY = 450d;
	private static final double HLPX = 750d;
	private double LPX;// Length of the X axis of the picture of the tree in latex points.
	private double LPY;// Length of the Y axis of the picture of the tree in latex points.
	private Matrix matrix;
	private MatrixOfDistances matrixOfDistances;
	private LongTaskInformation longTaskInformation;
	private Node[] clusterTree;
	private Vector clusterOfClasses;
	private String errorMessage = null;
	private Vector trees;// Cluster trees, one tree for each class.
	private Vector representativeObjects;// A object of each class that is used to join all these classes.
	private int numDivisionsOfTree;// Number of divisions that has the tree in the X axis.
	private GraphicInformation info;
	private Vector temporalTree;// Temporal place to keep a tree while the program is drawing this tree.
	private double incrementOfX;// Horizontal distance between two consecutive leaves.
	private double xPosition;// Position where the program is drawing the next node.
	private double maxDistance;// Biggest distance of the tree.  The distance that separates the two sons of the root node.
	private WriteGraphicFile draw;
	private double minDistanceWithLabel;// Minimum necessary distance between two horizontal lines to put the labels of the leaves between both of them.
	private int nClasses;// Number of classes
	private Rules rules;
	
	public ClusteringByRules(Matrix originalMatrix, LongTaskInformation lti, GraphicInformation gi, Rules classificationRules) {
		matrix = originalMatrix;
		originalMatrix.trimToSize();
		longTaskInformation = lti;
		info = gi;
		rules = classificationRules;
		// Only 'V' selects the vertical sizes; any other orientation gets the horizontal ones.
		if (gi.getOrientation() == 'V') {
			LPX = VLPX;
			LPY = VLPY;
		} else {
			LPX = HLPX;
			LPY = HLPY;
		}
		// n objects are joined by n - 1 nodes, so 10 objects give 9 divisions. A single object
		// still gets one division, so values divided by it never divide by zero.
		if (originalMatrix.getHeight() == 1) {// An exepcial case when a problem has only an object.
			numDivisionsOfTree = 1;
		} else {
			numDivisionsOfTree = originalMatrix.getHeight() - 1;
		}
		// Progress is counted as 8 units per division, so 9 divisions give a task length of 72.
		lti.setLengthOfTask(numDivisionsOfTree * 8);
		lti.setCurrent(0);
	}
	
	public Node[] getTree() {
		return clusterTree;
	}
	
	public void run() {
		createNewTree();
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public int getNumDivisionsOfTree() {
		return numDivisionsOfTree;
	}
	
	/**
	 * Creates a tree for the clusterig. The method joins all the subtrees (one for each class) in only one tree.
	 */
	private void createNewTree() {
		try {// We create the classes using the rules.
			matrix.createClassesByRules(rules, longTaskInformation);
			matrix.setNumberOfObjectsInEachClass();
			matrixOfDistances = new MatrixOfDistances(matrix);
			matrix.setPositionOfEachObject();
			matrix.setNumberOfObjectsInEachClass();
			matrix.removeClassesWithOneObject();
			nClasses = matrix.getNumberOfClasses();
			incrementOfX = LPX / numDivisionsOfTree - 1;
			trees = new Vector(matrix.getNumberOfClasses(), 0);
			representativeObjects = new Vector(matrix.getNumberOfClasses(), 0);
			matrix.putThePositionOfEachClassInTheirObjects();
			for (int i = 0; i < nClasses; i++) {// We find an object in each class for the representative of this class.
				MatrixObject object = matrix.getRepresentativeObjectOfClass(i);
				representativeObjects.add(object);
			}
			for (int i = 0; i < nClasses; i++) {// We compute a tree for each class.
				Matrix matrix = this.matrix.getSubMatrixByClass(i);// We take a submatrix for each class and compute a tree with the elements in this submatrix.
				// A class of k objects is joined by k - 1 nodes.
				clusterTree = new Node[matrix.getHeight() - 1];
				matrixOfDistances = new MatrixOfDistances(matrix);
				matrixOfDistances.setInitialDistances(longTaskInformation, info.getMethodOfNormalization());
				int j = 0;
				// Each call must lower the height by one, so the loop fills exactly height - 1
				// slots.
				while (matrixOfDistances.getHeight() > 1) {
					clusterTree[j] = matrixOfDistances.getNextNode_ClusteringByRules();
					longTaskInformation.setCurrent(longTaskInformation.getCurrent() + 3);
					j++;
				}
				// The last node filled is the root of this class tree. This needs the class to
				// have at least two objects, otherwise j is 0.
				clusterTree[j - 1].setClassPosition(i);// We keep the class to which this node belongs.
				matrixOfDistances.remove();
				trees.add(clusterTree);
			}
			Matrix matrix = this.matrix.getSubMatrixByClass(-1);
			for (int i = 0; i < representativeObjects.size(); i++) {// We create a list of representative objects, one for each class, and we compute a new tree using only these objects.
				MatrixObject object = (MatrixObject) representativeObjects.get(i);
				clusterTree = (Node[]) trees.get(i);
				int position = Array.getLength(clusterTree) - 1;
				// The representative takes the left son of its class root as its position, so the
				// joining tree refers to the same node numbers as the subtrees.
				object.setPosition(clusterTree[position].getLeftSon());
				matrix.addObject(object);
			}
			matrixOfDistances = new MatrixOfDistances(matrix);
			for (int i = 0; i < representativeObjects.size(); i++) {// We insert the distances between the nodes of the subtrees and the representative objects in the new tree.
				clusterTree = (Node[]) trees.get(i);
				int position = Array.getLength(clusterTree) - 1;
				Node nodeAux = clusterTree[position];
				// The representatives are the last rows of the matrix. With height 5 and 3
				// representatives they are rows 2, 3 and 4. Each row is seeded with the distance
				// and weight of its class root.
				matrixOfDistances.setDistance(nodeAux.getDistance(), matrix.getHeight() - representativeObjects.size() + i);
				matrixOfDistances.setWeight(nodeAux.getWeight(), matrix.getHeight() - representativeObjects.size() + i);
			}
			matrixOfDistances.setInitialDistances(longTaskInformation, info.getMethodOfNormalization());
			clusterTree = new Node[matrix.getHeight() - 1];
			int j = 0;
			while (matrixOfDistances.getHeight() > 1) {
				clusterTree[j] = matrixOfDistances.getNextNode_ClusteringByRules();
				j++;
			}
			matrixOfDistances.remove();
			// We join the nodes of the new tree and the nodes of the subtrees, one for each class, in a vector, and then sort them by their distances, from the smaller to the higher distance.
			temporalTree = new Vector(numDivisionsOfTree, 0);
			for (int i = 0; i < j; i++) {
				temporalTree.add(clusterTree[i]);
			}
			for (int i = 0; i < nClasses; i++) {
				clusterTree = (Node[]) trees.get(i);
				int length = Array.getLength(clusterTree);
				for (int k = 0; k < length; k++) {
					temporalTree.add(clusterTree[k]);
				}
			}
			// After sorting in increasing distance, the root, with the largest distance, is last.
			sortTemporalTree();
			clusterTree = new Node[numDivisionsOfTree];
			for (j = 0; j < numDivisionsOfTree; j++) {// After sorting, we copy the nodes to the vector clusterTree.  The vector is used to draw the tree.
				clusterTree[j] = (Node) temporalTree.get(j);
				// Positions count down, so the root gets 0. With 4 divisions the positions are 3,
				// 2, 1, 0.
				clusterTree[j].setPosition(numDivisionsOfTree - j - 1);
			}
			WriteFile file = new WriteFile(info.getFile());
			draw = new WriteGraphicFile(file);
			xPosition = 5;
			// After the loop j equals numDivisionsOfTree, so j - 1 is the root.
			maxDistance = clusterTree[j - 1].getDistance();// The last node is the root node.
			draw.putHeader(info.getOrientation(), false);
			draw.putBeginFigure(info.getTitle());
			draw.putBeginPicture(LPX, LPY + 40, 15, -20);
			draw.putBeginGraphic(LPX, LPY, 50, LPY);
			draw.putText(-11, -LPY, "0");
			// The axis is labelled at 0, half and full maxDistance. Each label is shifted left 5
			// points per character so it ends next to the axis.
			String stringAux = doubleToString(maxDistance / 2, 2);
			draw.putText(-5 - (stringAux.length() * 5), -LPY / 2, stringAux);
			stringAux = doubleToString(maxDistance, 2);
			draw.putText(-5 - (stringAux.length() * 5), 0, stringAux);
			file.writeLine("\\allinethickness{2pt}");
			draw.putLine(-4.0, 0.0, -4.0, -LPY);
			draw.putLine(-4.0, 0.0, 0.0, 0.0);
			draw.putLine(-4.0, -LPY, 0.0, -LPY);
			draw.putLine(-4.0, (-LPY / 2), 0.0, (-LPY / 2));
			file.writeLine("\\allinethickness{1pt}");
			draw.putCode("\\tiny");
			minDistanceWithLabel = Double.POSITIVE_INFINITY;
			// Drawing starts from a son of the node with the smallest distance. An endPosition of
			// -1 makes the search for its father start at index 0.
			drawTree(clusterTree[0].getLeftSon(), -1, xPosition, 0);
			draw.putEndGraphic();
			draw.putEndPicture();
			draw.putEndFigure();
			draw.putEndDocument();
			file.close();
			Process process = Runtime.getRuntime().exec(new String[] {"latex", "-interaction=nonstopmode", "--output-directory=" + info.getDirectory(), "-include-directory=" + info.getDirectory(), info.getFile()});
			BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			// Reading stdout until it ends waits for latex to finish. Progress gains one unit per
			// line but stops at 6 units per division.
			while ((line = br.readLine()) != null) {
				if (longTaskInformation.getCurrent() < numDivisionsOfTree * 6) {
					longTaskInformation.setCurrent(longTaskInformation.getCurrent() + 1);
				}
				System.out.println(line);
				if (line.startsWith("! TeX capacity exceeded")) {
					// The leading spaces are kept, because the generic catch uses this message as
					// errorMessage.
					throw new Exception("    Latex capacity exceeded.");
				}
			}
			br.close();
			longTaskInformation.end();
		} catch (OutOfMemoryError e) {
			// run cannot throw checked exceptions, so every failure is reported through
			// errorMessage and the progress bar is told of the error.
			errorMessage = "The operation \"Clustering\" cannot continue because it is out of memory.";
			longTaskInformation.error();
		} catch (IOException e) {
			errorMessage = "Error occured while the program was writing the file " + info.getFile() + ".";
			longTaskInformation.error();
		} catch (Exception e) {
			if (e.getMessage() == null || e.getMessage().length() == 0) {
				errorMessage = "Error occured while the program was executing the external program called Latex.";
			} else {
				errorMessage = e.getMessage();
			}
			longTaskInformation.error();
		}
	}
	
	/**
	 * Adds a node to the temporal tree, keeping it sorted by distance.
	 * @param node A node of a tree.
	 * @exception OutOfMemoryError if the program is out of memory.
	 */
	private void addElementToTemporalTree(Node node) throws OutOfMemoryError {
		// The node goes before the first node with a strictly greater distance, so equal distances
		// keep their arrival order. With 5 elements the middle index is 2. If its distance is
		// smaller, the search starts at 3.
		int nElements = temporalTree.size();
		double distance = node.getDistance();
		boolean elementAdded = false;
		int i = 0;
		if (nElements > 1) {// A little improvement: start the search in the second half when the middle element has a smaller distance.
			if (((Node) temporalTree.get(((nElements - 1) / 2))).getDistance() < distance) {
				i = ((nElements - 1) / 2) + 1;
			}
		}
		for (; i < nElements; i++) {
			if (((Node) temporalTree.get(i)).getDistance() > distance) {
				temporalTree.insertElementAt(node, i);
				elementAdded = true;
				i = nElements + 2;
			}
		}
		if (! elementAdded) {
			temporalTree.add(node);
		}
	}
	
	/**
	 * Draws a tree.
	 * @param nodePosition number of the node whose father is searched in temporalTree.
	 * @param endPosition the search for the father starts in the position after this one in temporalTree, which keeps the nodes sorted by their distances.
	 * @param x position of the node in the figure.
	 * @param y position of the node in the figure.
	 */
	private void drawTree(int nodePosition, int endPosition, double x, double y) throws IOException {
		// Looks for the father of nodePosition after endPosition and records this son's x and y in
		// it. A father is drawn only once both sons have a position, then it is removed and the
		// drawing climbs to it. Leaves get increasing x, one incrementOfX apart.
		int nElements = temporalTree.size();
		Node actualNode = null;
		boolean rightWithoutPosition = false;
		if (nElements == 0) {
			return;
		}
		for (int i = endPosition + 1; i < nElements; i++) {
			actualNode = (Node) temporalTree.get(i);
			if (actualNode.getLeftSon() == nodePosition) {
				endPosition = i;
				i = nElements;
				actualNode.setPositionOfLeftSon(x);
				actualNode.setHeightOfLeftSon(y);
			} else if (actualNode.getRightSon() == nodePosition) {
				endPosition = i;
				i = nElements;
				actualNode.setPositionOfRightSon(x);
				actualNode.setHeightOfRightSon(y);
				rightWithoutPosition = true;
			}
		}
		// A son without a position still holds NaN.
		if (! (Double.isNaN(actualNode.getPositionOfRightSon()) || Double.isNaN(actualNode.getPositionOfLeftSon()))) {
			drawNode(actualNode);
			// Removing the drawn node keeps later searches from finding it again. Later indices
			// shift down by one, hence endPosition - 1.
			temporalTree.remove(endPosition);
			drawTree(actualNode.getLeftSon(), endPosition - 1, (actualNode.getPositionOfLeftSon() + actualNode.getPositionOfRightSon()) / 2, actualNode.getDistance());
		} else if (! rightWithoutPosition) {
			int endAux = previousPosition(actualNode.getRightSon(), endPosition);
			// -1 means no earlier node joins the other son, so that son is a leaf placed at height
			// 0.
			if (endAux == -1) {
				actualNode.setHeightOfRightSon(0);
				xPosition += incrementOfX;
				actualNode.setPositionOfRightSon(xPosition);
				drawNode(actualNode);
				temporalTree.remove(endPosition);
				drawTree(actualNode.getLeftSon(), endPosition - 1, (actualNode.getPositionOfLeftSon() + actualNode.getPositionOfRightSon()) / 2, actualNode.getDistance());
			} else {
				xPosition += incrementOfX;
				// The other son is a subtree, which is drawn first starting from its own lowest
				// node.
				drawTree(actualNode.getRightSon(), endAux - 1, xPosition, 0);
			}
		} else {
			int endAux = previousPosition(actualNode.getLeftSon(), endPosition);
			if (endAux == -1) {
				actualNode.setHeightOfLeftSon(0);
				xPosition += incrementOfX;
				actualNode.setPositionOfLeftSon(xPosition);
				drawNode(actualNode);
				temporalTree.remove(endPosition);
				drawTree(actualNode.getLeftSon(), endPosition - 1, (actualNode.getPositionOfLeftSon() + actualNode.getPositionOfRightSon()) / 2, actualNode.getDistance());
			} else {
				xPosition += incrementOfX;
				drawTree(actualNode.getLeftSon(), endAux - 1, xPosition, 0);
			}
		}
	}
	
	/**
	 * Changes a number in double precision to a string with the given number of decimal digits.
	 * @param number The number to convert to the string.
	 * @param nDecimals The number of decimals digits required.
	 * @return string representing the number.
	 */
	private String doubleToString(double number, int nDecimals) {
		// Digits are truncated, not rounded: 3.14159 with 2 decimals gives "3.14". Whole values
		// print with no decimal point: 4.0 gives "4".
		String stringNumber = "";
		if ((int) number != number) {
			stringNumber = new Double(number).toString();
			int countDecimals = -1;
			for (int i = 0; i < stringNumber.length(); i++) {
				if (countDecimals > -1) {
					countDecimals++;
					if (countDecimals == nDecimals + 1) {
						return stringNumber.substring(0, i);
					}
				}
				if (stringNumber.charAt(i) == '.') {
					countDecimals++;
					if (nDecimals == 0) {
						return stringNumber.substring(0, i);
					}
				}
			}
		} else {
			stringNumber = "" + (int) number;
		}
		return stringNumber;
	}
	
	/**
	 * Draws a node of the tree in the file.
	 * @param n Node to paint.
	 */
	private void drawNode(Node n) throws IOException {
		// Distances from 0 to maxDistance map to y from -LPY to 0. With LPY 700, half the maximum
		// distance gives -350.
		double y = -LPY + (n.getDistance() / maxDistance) * LPY;// We calculate the heigth (position in the Y axis) of the line of the node.
		draw.putLine(n.getPositionOfLeftSon(), -LPY + n.getHeightOfLeftSon() / maxDistance * LPY, n.getPositionOfLeftSon(), y);
		draw.putLine(n.getPositionOfRightSon(), -LPY + n.getHeightOfRightSon() / maxDistance * LPY, n.getPositionOfRightSon(), y);
		draw.putLine(n.getPositionOfLeftSon(), y, n.getPositionOfRightSon(), y);
		// Leaf labels are written only for trees with fewer than 40 divisions.
		if (numDivisionsOfTree < 40) {
			if ((n.getHeightOfRightSon() == 0) && isALeaf(n, n.getRightSon())) {
				draw.putHorizontalText(n.getPositionOfRightSon(), -LPY, matrix.getIdObject(n.getRightSon()));
			}
			if ((n.getHeightOfLeftSon() == 0) && isALeaf(n, n.getLeftSon())) {
				draw.putHorizontalText(n.getPositionOfLeftSon(), -LPY, matrix.getIdObject(n.getLeftSon()));
			}
		}
		// Only the nodes with the lowest positions get a label, starting from the root at 0. Nodes
		// with class position -1 are labelled "C" followed by their position.
		if (n.getPosition() < info.getNumberOfLabels()) {
			if (n.getClassPosition() == -1) {
				draw.putText((n.getPositionOfLeftSon() + n.getPositionOfRightSon()) / 2 + 2, y + 2, "C" + n.getPosition());
			} else {
				draw.putText((n.getPositionOfLeftSon() + n.getPositionOfRightSon()) / 2 + 2, y + 2, matrix.getClassName(n.getClassPosition()));
			}
		}
		longTaskInformation.setCurrent(longTaskInformation.getCurrent() + 1);
	}
	
	/**
	 * Finds the first position below limSup in the vector temporalTree whose node has sonNode as a son.
	 * @return integer representing the position of the father of sonNode in temporalTree or -1 if no node has sonNode like a son.
	 */
	private int previousPosition(int sonNode, int limSup) {
		// Only indices below limSup are searched, and the first match is returned.
		int ret = -1;
		for (int i = 0; i < limSup; i++) {
			Node node = (Node) temporalTree.get(i);
			if (node.getLeftSon() == sonNode || node.getRightSon() == sonNode) {
				ret = i;
				i = limSup;
			}
		}
		return ret;
	}
	
	/**
	 * Sorts temporalTree by the distance in the nodes increasingly.
	 */
	private void sortTemporalTree() {
		// Selection sort, O(n²). Each pass moves the smallest remaining node to index i, and among
		// equal distances the first one found wins.
		int nElements = temporalTree.size();
		for (int i = 0; i < nElements; i++) {
			double distance = ((Node) temporalTree.get(i)).getDistance();
			int smallest = i;
			for (int j = i + 1; j < nElements; j++) {
				Node node = (Node) temporalTree.get(j);
				if (node.getDistance() < distance) {
					smallest = j;
					distance = node.getDistance();
				}
			}
			Node node = (Node) temporalTree.get(smallest);
			temporalTree.removeElementAt(smallest);
			temporalTree.insertElementAt(node, i);
		}
	}
	
	/**
	 * Returns a boolean saying if nodeNumber is a leave of the tree fatherNode.  Necessary to put the identification of the leaves in the figure.
	 * @param fatherNode Father node to analyze.
	 * @param nodeNumber Node number in the tree.
	 * @return true if nodeNumber is a leave of the tree fatherNode.
	 */
	private boolean isALeaf(Node fatherNode, int nodeNumber) {
		// Only the first node in clusterTree that has nodeNumber as a son is examined. The result
		// is true only if that node has the same two sons as fatherNode.
		boolean ret = false;
		for (int i = 0; i < numDivisionsOfTree; i++) {
			if ((clusterTree[i].getLeftSon() == nodeNumber) || (clusterTree[i].getRightSon() == nodeNumber)) {// We try to find nodeNumber in this position.
				if ((clusterTree[i].getLeftSon() == fatherNode.getLeftSon()) && (clusterTree[i].getRightSon() == fatherNode.getRightSon())) {// If yes, then we have found fatherNode.
					ret = true;
					i = numDivisionsOfTree;
				} else {// But, nodeNumber is not in the tree of fatherNode, then it is not a leave of the tree fatherNode.
					i = numDivisionsOfTree;
				}
			}
		}
		return ret;
	}
}
