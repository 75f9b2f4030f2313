/**
 * Records one merge step of the clustering: the ids of the two joined clusters, the merge distance
 * and a weight, plus layout values such as son positions, son heights and a class position that
 * callers set later. Son positions start as NaN, the class position as -1 and the weight as 1
 * until they are set.
 */
public class Node
{
     private int rightSon,leftSon;
     /**
      * An unset position is NaN, so it must be tested with Double.isNaN, not with ==.
      */
     private double positionOfLeftSon = Double.NaN;
     private double positionOfRightSon= Double.NaN;
     private double heightOfLeftSon,heightOfRightSon;
     private int position;
     private int classPosition = -1;
     private int weight = 1;
     private double distance;

    public Node(int leftSon,int rightSon,double distance)
    {
     this.leftSon = leftSon;
     this.rightSon = rightSon;
     this.distance = distance;
    }

    public void setPosition(int position){
      this.position=position;
    }

    public int getPosition(){
      return position;
    }

    public void setClassPosition(int position){
      classPosition = position;
    }
    public int getClassPosition(){
      return classPosition;
    }


    public void setHeightOfLeftSon(double position){
      heightOfLeftSon = position;
    }
    public void setHeightOfRightSon(double position){
      heightOfRightSon = position;
    }

    public void setPositionOfLeftSon(double position){
      positionOfLeftSon = position;
    }


    public void setPositionOfRightSon(double position){
      positionOfRightSon = position;
    }

    public double getPositionOfLeftSon(){
      return positionOfLeftSon;
    }
    public double getHeightOfLeftSon(){
      return heightOfLeftSon;
    }
    public double getHeightOfRightSon(){
      return heightOfRightSon;
    }

    public double getPositionOfRightSon(){
      return positionOfRightSon;
    }

    public int getRightSon() {return rightSon;}

    public int getLeftSon() {return leftSon;}

    public double getDistance() {return distance;}

    public void incrementDistance(double amount){
      // Adds to the stored merge distance, so 1.5 plus 0.5 gives 2.0.
      distance += amount;
    }

    public int getWeight()  { return weight;}

    public void setWeight(int weight) {this.weight = weight;}

}
