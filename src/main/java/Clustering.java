/*
 * Runs on its own thread to build an agglomerative cluster tree from a Matrix and draw it as a
 * dendrogram. The constructor sizes the tree and builds a MatrixOfDistances; run then takes merge
 * nodes one by one until one row is left, writes a LaTeX picture through WriteGraphicFile and runs
 * the external latex command on it. Failures are stored in errorMessage and signalled through
 * LongTaskInformation rather than thrown, so callers read getErrorMessage and getTree once the
 * task ends. Drawing shares state across recursive calls: temporalTree holds nodes not yet drawn
 * and xPosition is the x of the last placed leaf.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class Clustering extends Thread
{
	/**
	 * Picture sizes for vertical and horizontal orientation; the constructor picks one pair by
	 * info's orientation.
	 */
	private static final double  VLPX=525.0;
	private static final double  VLPY=700.0;
	private static final double  HLPY=450.0;
	private static final double  HLPX=750.0;
	
	private double LPX, LPY;//longitud del eje x y longitud del eje y

	private Matrix matrix;
	private MatrixOfDistances matrixOfDistances;
	private LongTaskInformation longTaskInfo;
	
	private Node [] clusterTree;
	private String errorMessage=null;
	
	private int numDivisionsOfTree;
	
	private GraphicInformation info;
	
	private Vector temporalTree;
	private double incrementOfX;
	private double xPosition;
	private double maxDistance;
	
	private WriteGraphicFile draw;
	private double minDistanceWithLabel;
	private WriteFile fileOut;
	
	public Clustering(Matrix matrix,LongTaskInformation longTaskInfo,GraphicInformation info)
	{
		this.matrix=matrix;     
		matrix.trimToSize();
		this.longTaskInfo=longTaskInfo;  
		this.info=info;
		// if vertical then
		if (info.getOrientation()=='V')
		{
			LPX=VLPX;
			LPY=VLPY;                             
		}
		else
		{
			LPX=HLPX;
			LPY=HLPY;
		}
		// A single object still gets one slot, so the node array and the progress length are never
		// zero.
		if (matrix.getHeight()==1)
			numDivisionsOfTree=1;
		else
			numDivisionsOfTree=matrix.getHeight()-1;                   /// n objects give n-1 nodes         
		// Seven progress steps per node: three per merge in createNewTree, one per drawn node in
		// drawNode, and latex output lines fill up to six per node.
		longTaskInfo.setLengthOfTask(numDivisionsOfTree*7); 
		longTaskInfo.setCurrent(0);
		matrix.setPositionOfEachObject(); //put the position of each object into the matrix of values, in order to improve the speed in management 
		
		try 
		{
			clusterTree=new Node[numDivisionsOfTree]; //there are <n-1> nodes
			matrixOfDistances=new MatrixOfDistances(matrix);  //create a matrix of dinstances between objects
		
		}
		catch (OutOfMemoryError e)
		{
			errorMessage="The operation \"Clustering\" cannot continue because it is out of memory.";
		}		
		try
		{
			fileOut=new WriteFile(info.getFile());
		}
		catch (IOException e)
		{
			errorMessage="The program can not open "+info.getFile();
		}					
	}
	public void run()
	{		
		createNewTree();
	}
	public Node [] getTree()
	{
		return clusterTree;
	}
	public String getErrorMessage()
	{
		return errorMessage;
	}
	public int getNumDivisionsOfTree()
	{
		return numDivisionsOfTree;
	}
	private void createNewTree()
	{
		try
		{			
			matrixOfDistances.setInitialDistances(longTaskInfo,info.getMethodOfNormalization()); // calculate the initial distances
			
			int i=0;
			while (matrixOfDistances.getHeight()>1)//there are no more elements??
			{	/* find the node */
				// Nodes are stored in merge order, so the last entry is the final merge and
				// supplies maxDistance for scaling.
				clusterTree[i]=matrixOfDistances.getNextNode();  //add a new node to the tree
				i++;
				longTaskInfo.setCurrent(longTaskInfo.getCurrent()+3);
			}   
			matrixOfDistances.remove();  //empty the memory of the matrix of distances
						
			draw=new WriteGraphicFile (fileOut);	


			temporalTree=new Vector(numDivisionsOfTree,0); //create a temporal vector of nodes to organize the nodes , in temporalTree.
                                                      //in order to put the tree in .tex file
			for (int a=0;a<numDivisionsOfTree;a++)
			{
				// Positions run backwards: with 4 objects, clusterTree[0] gets 2 and
				// clusterTree[2] gets 0, so drawNode labels the last merges C0, C1 and so on.
				clusterTree[a].setPosition(numDivisionsOfTree-a-1);
				temporalTree.add(clusterTree[a]);
			}
			
			// Leaf spacing along the object axis, e.g. vertical LPX 525 with 5 objects gives 105
			// per leaf.
			incrementOfX=LPX/matrix.getHeight();
			maxDistance=clusterTree[numDivisionsOfTree-1].getDistance();
			xPosition=5.0;


			draw.putHeader(info.getOrientation(),false);

			
			draw.putBeginFigure(info.getTitle());


			draw.putBeginPicture(LPX,LPY+40.0,15.0,-20.0);
		
		
			draw.putBeginGraphic(LPX,LPY,50.0,LPY);
			draw.putText(-11.0,-LPY,"0");
			// Axis labels at 0, half and full maxDistance, moved left by 5 units per character
			// plus 3 so they end beside the axis.
			String value=doubleToString(maxDistance/2.0,2);
			draw.putText(-3-value.length()*5,-LPY/2.0,value);
			value=doubleToString(maxDistance,2);
			draw.putText(-3-value.length()*5,0,value);
			fileOut.writeLine("\\allinethickness{2pt}");
			draw.putLine(-4.0,0.0,-4.0,-LPY);
			draw.putLine(-4.0,0.0,0.0,0.0);
			draw.putLine(-4.0,-LPY,0.0,-LPY);
			draw.putLine(-4.0,-LPY/2.0,0.0,-LPY/2.0);
			fileOut.writeLine("\\allinethickness{1pt}");
			draw.putCode("\\tiny");
			
			
			
			// Drawing starts with the left son of the first merge as the first leaf, at x 5 and
			// height 0; index -1 makes the search begin at slot 0.
			drawTree(clusterTree[0].getLeftSon(),-1,xPosition,0.0);



			draw.putEndGraphic();
			draw.putEndPicture();
			draw.putEndFigure();
			draw.putEndDocument();

			fileOut.close();
			
			// nonstopmode keeps latex from waiting for input on an error; its output is read line
			// by line to advance progress and to spot a capacity overflow, which becomes an
			// Exception with a message.
			Process p=Runtime.getRuntime().exec(new String[]{"latex","-interaction=nonstopmode","--output-directory="+info.getDirectory(),"-include-directory="+info.getDirectory(),info.getFile()});
			
			BufferedReader bf = new BufferedReader(new InputStreamReader(p.getInputStream())); 
			String line;


			while ((line=bf.readLine())!=null)
			{
				if (longTaskInfo.getCurrent()<numDivisionsOfTree*6)
					longTaskInfo.setCurrent(longTaskInfo.getCurrent()+1);
				
				System.out.println(line);
				if (line.startsWith("! TeX capacity exceeded"))
					throw new Exception("    Latex capacity exceeded.");	
			}
			bf.close();

			
			// Reached only when every step above succeeded; each catch below calls error instead.
			longTaskInfo.end();			

		}
		catch (OutOfMemoryError e)
		{
			errorMessage="The operation \"Clustering\" cannot continue because it is out of memory.";
			longTaskInfo.error();
			try
			{
				fileOut.close();  //WARNING If there are no memory, a NullPointerException may occur
			}
			catch (IOException ee){}
		}
		catch (IOException e)
		{	
			errorMessage="Error occured while the program was writing the file "+info.getFile()+".";
			longTaskInfo.error();
			try
			{
				fileOut.close(); //WARNING if some writting errors occur a exception may be launched
			}
			catch (IOException ee) {}			
		}
		catch (Exception e)
		{
			// An Exception without a message is reported as a general latex failure.
			if (e.getMessage()==null || e.getMessage().length()==0)
				errorMessage="Error occured while the program was executing the external program called Latex.";
			else
				errorMessage=e.getMessage();
			longTaskInfo.error();
			try
			{
				fileOut.close();
			}
			catch (IOException ee) {}
		}
	}
	/**
	 * Places son at posX and height heightFather in the first temporalTree node after index that
	 * has son as a child. Once both sides of that node are placed it is drawn, removed, and the
	 * merged cluster, known by its left son's id, is placed at the midpoint and node distance.
	 * Otherwise the other side is drawn first: if no earlier node makes it, it is an original
	 * object, placed as the next leaf at height 0; if one does, drawing restarts from that earlier
	 * node.
	 */
	private void drawTree(int son,int index,double posX,double heightFather) throws IOException
	{
		Node node=null; 
	
		int a=temporalTree.size();
		if (a==0) return;
		
		boolean IncrementPosX=false;		
		
		for(int i=index+1;i<a;i++)
			{	
				node=(Node)temporalTree.get(i);
						
				if( node.getLeftSon()==son)			
				{
					index=i;
					i=a;
					node.setPositionOfLeftSon(posX);
					node.setHeightOfLeftSon(heightFather);
				}
				else
				{
					 if( node.getRightSon()==son)
					 {
						index=i;
						i=a;
						node.setPositionOfRightSon(posX);
						node.setHeightOfRightSon(heightFather);
						IncrementPosX=true;
					} 				
				}
			}		//in index we have the node that we need	
		// A side counts as placed once its position is no longer NaN.
		if (!Double.isNaN(node.getPositionOfRightSon()) && !Double.isNaN(node.getPositionOfLeftSon()))//it have the two sons
		{		
			drawNode(node);

			// After removal later nodes shift down one slot, so passing index-1 makes the next
			// search begin at this same slot.
			temporalTree.remove(index);			
			drawTree(node.getLeftSon(),index-1,(node.getPositionOfLeftSon()+node.getPositionOfRightSon())/2.0,node.getDistance());//Llamada recursiva
		}
		else
		{
			 if (!IncrementPosX ) //no existe el segundo hijo
			{				
				// The right side is unplaced; -1 means no earlier merge produced it, so it is an
				// object leaf.
				int x=previousPosition(node.getRightSon(),index);
	
				if (x==-1) //no hay otro hijo anterior
				{
					node.setHeightOfRightSon(0.0);
					xPosition=xPosition+incrementOfX;
					node.setPositionOfRightSon(xPosition);
					
					drawNode(node);
					
					temporalTree.remove(index);
					drawTree(node.getLeftSon(),index-1,(node.getPositionOfLeftSon()+node.getPositionOfRightSon())/2.0,node.getDistance());//Llamada recursiva

				}
				else 
				{
					xPosition=xPosition+incrementOfX;
					// x-1 makes the search start at slot x, the earlier node that holds this son.
					drawTree(node.getRightSon(),x-1,xPosition,0.0);//Llamada recursiva
				}
			}
			else  //no esta el primero
			{

				// Mirror of the case above, for an unplaced left side.
				int x=previousPosition(node.getLeftSon(),index);
				
				if (x==-1) //no hay un hijo anterior
				{ 
					node.setHeightOfLeftSon(0.0);
					xPosition=xPosition+incrementOfX;
					node.setPositionOfLeftSon(xPosition);

					drawNode(node);
					
					temporalTree.remove(index);
					drawTree(node.getLeftSon(),index-1,(node.getPositionOfLeftSon()+node.getPositionOfRightSon())/2.0,node.getDistance());//Llamada recursiva
	
				}
				else 
				{
					xPosition=xPosition+incrementOfX;
					drawTree(node.getLeftSon(),x-1,xPosition,0.0);//Llamada recursiva
				}
			}	  
		}

	}
	/**
	 * Truncates, not rounds, to numberVal decimals; whole numbers lose the point. For 2.567 with
	 * 2, the '.' sets positionPoint to 0, the next three characters raise it to 3 and "2.56" is
	 * returned; with 0 the result is "2". Strings with fewer decimals come back whole.
	 */
	private String doubleToString(double quantite,int numberVal)
	{
		String tmp;
		if ((int)quantite==quantite)  return ""+(int)quantite;
		tmp=new Double(quantite).toString();
		int positionPoint=-1;
		for (int i=0;i<tmp.length();i++)
		{
			if (positionPoint>-1)
			{
				positionPoint++;
				if (positionPoint==numberVal+1)
					return tmp.substring(0,i);
			}
			if (tmp.charAt(i)=='.')
			{
				positionPoint++;
				if (numberVal==0)
					return tmp.substring(0,i);
			}
		}
		return tmp;
	}

	private void drawNode(Node node) throws IOException
	{	
	
		// Maps distance linearly onto the axis: 0 gives -LPY, the baseline, and maxDistance gives
		// 0; with LPY 700, half of maxDistance gives -350.
		double y=-LPY+(node.getDistance()/maxDistance)*LPY;
		
		//put the vertical lines
		draw.putLine(node.getPositionOfLeftSon(),-LPY+(node.getHeightOfLeftSon()/maxDistance)*LPY,node.getPositionOfLeftSon(),y);
		draw.putLine(node.getPositionOfRightSon(),-LPY+(node.getHeightOfRightSon()/maxDistance)*LPY,node.getPositionOfRightSon(),y);
		//put the horizontal line
		draw.putLine(node.getPositionOfLeftSon(),y,node.getPositionOfRightSon(),y);
		
		//put the identifier of the objects group or object
		if (numDivisionsOfTree<40)
		{
			if (node.getHeightOfRightSon()==0.0 && isALeaf(node,node.getRightSon()))
				draw.putHorizontalText(node.getPositionOfRightSon(),-LPY,matrix.getIdObject(node.getRightSon()));
			if (node.getHeightOfLeftSon()==0.0 && isALeaf(node,node.getLeftSon()))
				draw.putHorizontalText(node.getPositionOfLeftSon(),-LPY,matrix.getIdObject(node.getLeftSon()));
		}
		
		// Only nodes with position below the requested number of labels, the last merges, get a
		// "C" label.
		if (node.getPosition()<info.getNumberOfLabels())
		{
			draw.putText((node.getPositionOfLeftSon()+node.getPositionOfRightSon())/2.0+2.0,y+2.0,"C"+node.getPosition());
		}
		longTaskInfo.setCurrent(longTaskInfo.getCurrent()+1);	
	}
	/**
	 * Returns the first slot before index whose node has identifier as a child, or -1 when none
	 * does.
	 */
	private int previousPosition(int identifier,int index)
	{	 
		Node node=null;

		int previousIndex=-1;
			
		for(int i=0;i<index;i++)
		{
			node=(Node)temporalTree.get(i);	
		
			if (node.getLeftSon()==identifier || node.getRightSon()==identifier)			
			{
				previousIndex=i;
				i=index;
			}									
		}
		return previousIndex;								
	}					
	/**
	 * Finds the first node in merge order that has identifier as a child and returns true only if
	 * that node has the same two sons as query, meaning query is the earliest merge using
	 * identifier and so takes it as an original object.
	 */
	private boolean isALeaf(Node query,int identifier)
	{
		boolean response=false;
		for (int a=0;a<numDivisionsOfTree;a++)
			if (clusterTree[a].getLeftSon()==identifier || clusterTree[a].getRightSon()==identifier)
			{
				if (clusterTree[a].getLeftSon()==query.getLeftSon() && clusterTree[a].getRightSon()==query.getRightSon())
				{
					response=true;
					a=numDivisionsOfTree;
				}
				else
					a=numDivisionsOfTree;
			}
		return response;
	}
}
