/*
 * Builds and shrinks a lower-triangular table of distances between clusters for agglomerative
 * clustering over the rows of a Matrix. The constructor wraps each row in a VectorOfDistances, and
 * setInitialDistances must run next to fill entry i with distances to entries 0..i-1. Each
 * getNextNode call finds the closest pair and records it in a Node. It then merges the
 * higher-index cluster into the lower one through union, which removes the higher one, so the
 * height drops by one per call. Distances to the merged cluster are recomputed from cluster
 * weights by calculeNewDistance.
 */
import java.util.Vector;

public class MatrixOfDistances
{

    /**
     * Source of rows and attribute statistics; setInitialDistances may update those statistics
     * before distances are computed.
     */
    private Matrix matrix;
    /**
     * One VectorOfDistances per live cluster. Entry i stores distances to entries 0..i-1, and
     * indices shift down whenever a cluster is removed.
     */
    private Vector clusters;

    public MatrixOfDistances(Matrix matrix) throws OutOfMemoryError
    {
      this.matrix = matrix;
      // The initial capacity is the row count, and capacity increment 0 makes the Vector double
      // its capacity if it grows.
      clusters=new Vector(matrix.getHeight(),0);

      int height = matrix.getHeight();
      for(int i=0;i<height;i++){
        MatrixObject auxObject = matrix.getObject(i);
        // Each entry gets its list index, the row's stored position and the row's class from the
        // matrix.
        clusters.add(new VectorOfDistances(i,auxObject.getPosition(),matrix.getClassOfObject(i)));
      }
    }

    public void setInitialDistances(LongTaskInformation task,int typeOfStandardization) throws OutOfMemoryError
    {
        int height=clusters.size();
        // Types 0 and 1 compute the per-attribute values that getDistanceOfObjects divides by.
        // Type 2 uses raw squared differences, and any other value adds nothing for numeric
        // attributes.
        switch(typeOfStandardization){
          case 0:
            matrix.setForEachAttributeTheQVariance();
            break;
          case 1:
            matrix.setForEachNumAttributeTheMaxDifference();
            break;
          default: break;
        }

        // Starts at 1 because entry 0 has no lower partner. Afterwards entry i holds i distances
        // in the order j=0..i-1, and getDistance relies on that order.
        for (int i=1;i<height;i++){
            VectorOfDistances auxObject = (VectorOfDistances) clusters.get(i);
            for(int j=0;j<i;j++){
              auxObject.addDistance(getDistanceOfObjects(i,j,typeOfStandardization));
            }
            // Advances the shared counter that ProgressBar polls, by two per row.
            task.setCurrent(task.getCurrent()+2);
        }
    }






    /**
     * Each call merges one pair, so calling until the height is 1 yields height-1 nodes.
     */
    public Node getNextNode() throws OutOfMemoryError
    {
        return getNodeOfMinimumDistance();
    }

    /**
     * Like getNextNode, but the Node also carries the accumulated distance and summed weight of
     * both clusters.
     */
    public Node getNextNode_ClusteringByRules() throws OutOfMemoryError
    {
        return getNodeOfMinimumDistance_ClusteringByRules();

    }




    public int getHeight (){  return clusters.size();}

    public void showValuesOfTheMatrix() throws OutOfMemoryError
    {
        int size = clusters.size();
        System.out.println("----- Matrix of distances ---------");
        for(int i=0;i<size;i++){
          VectorOfDistances auxObject = (VectorOfDistances) clusters.get(i);
          auxObject.showDistances();
        }
        System.out.println("------------------------------");
    }

    /**
     * Leaves the height at 0.
     */
    public void remove() throws OutOfMemoryError
    {
      int size = clusters.size();
      for(int i=0;i<size;i++){
        VectorOfDistances auxObject = (VectorOfDistances) clusters.get(i);
        auxObject.remove();
      }
      clusters.removeAllElements();

   }

   /**
    * These two overloads change a cluster's own weight or accumulated distance, not a pair
    * distance; compare setDistance(int,int,double).
    */
   public void  setWeight(int weight,int position){
     VectorOfDistances clusterAux = (VectorOfDistances) clusters.get(position);
     clusterAux.setWeight(weight);}
   public void  setDistance(double distance,int position){
     VectorOfDistances clusterAux = (VectorOfDistances) clusters.get(position);
     clusterAux.setDistance(distance);
   }


    //***************************************************************************
    //************   Private Methods  *****************

    private Node getNodeOfMinimumDistance() throws OutOfMemoryError
{
	    // Scans entries 1..size-1 and takes each entry's minimum distance; the strict < keeps the
	    // first pair found on ties.
	    int size = clusters.size();
      double minimum=Double.POSITIVE_INFINITY;
      int xAux=0;
      int yAux=0;
      for(int i = 1;i<size;i++){
        int a=getPositionOfMinimumDistanceInOneCluster(i);
        double b=getValue(i,a);
        if(b<minimum){
          minimum = b;
          xAux=i;
          yAux=a;
        }
      }
      Node node;
      // Ids are read before union because removing the larger index shifts every later cluster
      // down by one. The smaller index is passed first, so it keeps the merged cluster.
      if(xAux < yAux){
        node = new Node(getId(xAux),getId(yAux),minimum);
        union(xAux,yAux,minimum);
        }
      else{
        node = new Node(getId(yAux),getId(xAux),minimum);
        union(yAux,xAux,minimum);
        }
      return node;
    }

    // Encuentra el par de clusters con la menor distancia; el nuevo nodo acumula las distancias y pesos de ambos
    private Node getNodeOfMinimumDistance_ClusteringByRules() throws OutOfMemoryError
    {
      int size = clusters.size();
      double minimum = Double.POSITIVE_INFINITY;
      int xAux=0;
      int yAux=0;
      matrix.getFirstClassHas2OrMoreObjects();
      for(int i = 1;i<size;i++){
        int a=getPositionOfMinimumDistanceInOneCluster(i);
        double b=getValue(i,a);
        if(b<minimum){
          minimum = b;
          xAux=i;
          yAux=a;
        }
      }
//      Creacion del nuevo nodo
      VectorOfDistances cluster1 = (VectorOfDistances) clusters.get(xAux);
      VectorOfDistances cluster2 = (VectorOfDistances) clusters.get(yAux);
      Node node;
      if(xAux < yAux){
        // The node distance adds both clusters' accumulated distances to the pair distance, so
        // 0.5, 1.0 and 0.25 give 1.75. Both values are read before union updates the kept cluster.
        node = new Node(getId(xAux),getId(yAux),minimum+cluster1.getDistance()+cluster2.getDistance());
        node.setWeight(cluster1.getWeight()+cluster2.getWeight());
        union(xAux,yAux,minimum);
        }
      else{
        node = new Node(getId(yAux),getId(xAux),minimum+cluster1.getDistance()+cluster2.getDistance());
        node.setWeight(cluster1.getWeight()+cluster2.getWeight());
        union(yAux,xAux,minimum);
        }
      return node;

    }


    private double getDistanceOfObjects(int row, int column,int typeOfStandardization) throws OutOfMemoryError
    {
      // Starts at Double.MIN_VALUE, the smallest positive double, so every sum carries a
      // negligible positive offset.
      double distance = Double.MIN_VALUE;
      double categoricalDistance=Double.MIN_VALUE;
      double add;
      int catDifNum = 0;

      int width = matrix.getWidth();

      for(int i=0;i<width;i++){
          add=0;
          // A categorical attribute adds 1 on a mismatch and counts toward catDifNum; a numeric
          // attribute adds a squared difference scaled by the chosen standardization.
          if(matrix.isCategorical(i))
          {
              if (!matrix.getValue(row,i).equals(matrix.getValue(column,i)))categoricalDistance+=1;
              catDifNum++;

          }else{
              double a = matrix.getFloatValue(row,i);
              double b = matrix.getFloatValue(column,i);
              Attribute attribute = matrix.getAttribute(i);

              switch(typeOfStandardization){
                case 0: add = Math.pow((a-b),2)/attribute.getQVariance();
                  break;
                case 1: add = Math.pow((a-b)/attribute.getMaxDifference(),2);
                  break;
                case 2: add = Math.pow((a-b),2);
                  break;
                default: break;
              }
              distance+=add;
            }


        }

            // Types 0 and 1 divide the mismatch count by the square of the number of categorical
            // attributes: 2 mismatches out of 4 add 2/16 = 0.125. Other types add the raw count.
            if(catDifNum!=0) {
            	if(typeOfStandardization==0||typeOfStandardization==1)
            		distance+=categoricalDistance/Math.pow(catDifNum,2);
            	else distance+=categoricalDistance;
            }
            VectorOfDistances auxDistance1 = (VectorOfDistances) clusters.get(row);
            VectorOfDistances auxDistance2 = (VectorOfDistances) clusters.get(column);
            // With weights above 1, the sum is scaled by 2*w1*w2/(w1+w2) and then halved, a net
            // factor of w1*w2/(w1+w2). Weights 2 and 3 give 1.2 times the sum; single objects give
            // half the sum.
            if(auxDistance1.getWeight()>1||auxDistance2.getWeight()>1)
            {
              double weight1 = auxDistance1.getWeight();
              double weight2 = auxDistance2.getWeight();
              double auxWeight = (weight1*weight2)/(weight1+weight2);
              distance=distance*auxWeight*2; //*2 por el /2 de abajo
            }
            distance=distance/2;

      return distance;
    }


    public void union(int row,int column,double distance) throws OutOfMemoryError
    {
      // Needs row < column, since row keeps the merged cluster. The first loop rewrites distances
      // stored in later entries and skips column, which is about to go. The second loop rewrites
      // row's own entries. All of this happens before the weights change, because
      // calculeNewDistance reads the old weights.
      int lengthAux=this.getHeight();
      for(int i=row+1;i<lengthAux;i++){
        if(i!=column)
          setDistance(i,row,calculeNewDistance(row,column,i));
      }
      for(int i=0;i<row;i++){
        setDistance(row,i,calculeNewDistance(row,column,i));
      }
      VectorOfDistances auxDistance1 = (VectorOfDistances) clusters.get(row);
      VectorOfDistances auxDistance2 = (VectorOfDistances) clusters.get(column);
      auxDistance1.setWeight(auxDistance1.getWeight()+auxDistance2.getWeight());
      auxDistance1.setDistance(distance+auxDistance1.getDistance()+auxDistance2.getDistance());
      // Removed last so that the indices used above stay valid.
      removeCluster(column);
    }



    public void setDistance(int row,int column,double value) throws OutOfMemoryError
    {
      // Writes into the entry at row, at slot column, so row must be greater than column.
      VectorOfDistances auxDistance = (VectorOfDistances) clusters.get(row);
      auxDistance.setDistance(column,value);
    }


    private int getPositionOfMinimumDistanceInOneCluster(int index) throws OutOfMemoryError
    {
      VectorOfDistances auxDistance = (VectorOfDistances) clusters.get(index);
      return auxDistance.getPositionOfMinimumDistance();
    }

    private int getPosOfClusterMinDistanceAndWithSameClassOf(int index) throws OutOfMemoryError
    	/*
    	 * get Position of the cluster of the same class
    	 * and with the nearest distance
    	 * Return -1 if there isn't any
    	 */
    {
      // Checks slots 0..getSize()-1 of this entry and keeps the closest cluster with the same
      // class id; the strict < keeps the first one on ties.
      int classId = getClassId(index);
      double minDistance = Double.POSITIVE_INFINITY;
      int pos=-1;
      VectorOfDistances auxV = (VectorOfDistances) clusters.get(index);
      for(int i=0,size=auxV.getSize(); i < size; i++)
      {
	// Store the minimum distance whith the same id class value
    	if( (((VectorOfDistances) clusters.get(i)).getClassId() == classId) && ( auxV.getDistance(i) < minDistance ) )
      	  { minDistance = auxV.getDistance(i);
      	    pos = i;
      	  }
      }
      return pos;
    }

    private int getClassId(int index) throws OutOfMemoryError
    {
      VectorOfDistances auxDistance = (VectorOfDistances) clusters.get(index);
      return auxDistance.getClassId();
    }

    private double getValue (int row,int column) throws OutOfMemoryError
    {
      VectorOfDistances auxDistance = (VectorOfDistances) clusters.get(row);
      return auxDistance.getDistance(column);
    }

    private double getDistance(int row, int column) throws OutOfMemoryError
    {
      // Reads the pair from the entry with the larger index, the only one that stores it; equal
      // indices give 0.
      double aux=0;
      if(row>column){
        aux = ((VectorOfDistances)clusters.get(row)).getDistance(column);
      }
      else if (row<column){
          aux = ((VectorOfDistances)clusters.get(column)).getDistance(row);
      }
      return aux;
    }

    private int getId(int index) throws OutOfMemoryError
    {
      VectorOfDistances auxDistance = (VectorOfDistances) clusters.get(index);
      return auxDistance.getId();
    }

  private void removeCluster(int index) throws OutOfMemoryError
  {
    // Drops slot index from every later entry and then the entry itself, so later clusters shift
    // down by one and their stored slots stay aligned.
    int length = getHeight();
    for(int i = index+1;i<length;i++){
      VectorOfDistances auxDistance = (VectorOfDistances) clusters.get(i);
      auxDistance.removeDistance(index);
    }
    clusters.remove(index);
  }

  private double max(double a, double b)
  {
    double max = 0;
    if(a>b) max = a;
    else max = b;
    return max;
  }

  private double calculeNewDistance(int rowCluster1,int rowCluster2,int position) throws OutOfMemoryError
  {
    VectorOfDistances cluster1 = (VectorOfDistances) clusters.get(rowCluster1);
    VectorOfDistances cluster2 = (VectorOfDistances) clusters.get(rowCluster2);
    VectorOfDistances cluster3 = (VectorOfDistances) clusters.get(position);
    double number1 = cluster1.getWeight();
    double number2 = cluster2.getWeight();
    double number3 = cluster3.getWeight();
    // This is the Lance–Williams update for Ward's method. With all weights 1, d13=4, d23=2 and
    // d12=1, it gives (2*4+2*2-1)/3 ≈ 3.67.
    return ((number1+number3)*getDistance(rowCluster1,position)+(number2+number3)*getDistance(rowCluster2,position)-number3*getDistance(rowCluster1,rowCluster2))/(number1+number2+number3);
  }
}
