/*
 * Holds an ordered list of distances for one item with an id and class id, and caches the smallest
 * distance and its position so reading them needs no scan. addDistance, setDistance(int, double)
 * and removeDistance update that cache in place and fall back to rescanMinimumDistance only when
 * the entry holding the minimum is overwritten or removed. Weight, a single separate distance
 * value and the rule-class flag are plain fields kept alongside.
 */
import java.util.Vector;

public class VectorOfDistances {

	private int id;
	private Vector distances;
	private int weight = 1;
	/**
	 * Positive infinity means no entry yet; remove and the rescan reset it to this with position
	 * 0.
	 */
	private double minimumDistance = Double.POSITIVE_INFINITY;
	private int positionOfMinimumDistance;
	private double distance = 0.0;
	private int classId;
	private boolean memberOfRuleClass = false;

	public VectorOfDistances( int capacity, int id, int classId ) throws OutOfMemoryError {
		this.id = id;
		// A capacity increment of 0 makes the Vector double its size when it fills.
		this.distances = new Vector( capacity, 0 );
		this.classId = classId;
		
	}

	public void remove() {
		this.distances.removeAllElements();
		this.minimumDistance = Double.POSITIVE_INFINITY;
		this.positionOfMinimumDistance = 0;
	}

	public int getSize() {
		return this.distances.size();
	}

	public void setDistance( double distance ) {
		this.distance = distance;
	}

	public double getDistance() {
		return this.distance;
	}

	public int getClassId() {
		return this.classId;
	}

	public void setMemberOfRuleClass( boolean memberOfRuleClass ) {
		this.memberOfRuleClass = memberOfRuleClass;
	}

	public boolean getMemberOfRuleClass() {
		return this.memberOfRuleClass;
	}

	public int getPositionOfMinimumDistance() throws OutOfMemoryError {
		return this.positionOfMinimumDistance;
	}

	public void addDistance( double distance ) throws OutOfMemoryError {
		this.distances.add( new Double( distance ) );

		// Strict comparison keeps the first of equal minima, and a NaN distance never becomes the
		// minimum.
		if ( this.minimumDistance > distance ) {
			this.minimumDistance = distance;
			this.positionOfMinimumDistance = this.distances.size() - 1;
		}
	}

	public void showDistances() throws OutOfMemoryError {
		int size = this.distances.size();
		System.out.print( this.id );
		for ( int i = 0; i < size; i++ ) {
			System.out.print( " " + this.distances.get( i ) );
		}
		System.out.println( "" );
	}

	public int getId() {
		return this.id;
	}

	public int getWeight() {
		return this.weight;
	}

	public void setWeight( int weight ) {
		this.weight = weight;
	}

	public double getDistance( int i ) throws OutOfMemoryError {
		return ( ( Double ) this.distances.get( i ) ).doubleValue();
	}

	public double getMinimumDistance() {
		return this.minimumDistance;
	}

	public void setDistance( int i, double distance ) throws OutOfMemoryError {
		this.distances.set( i, new Double( distance ) );

		// Overwriting the minimum may raise it, so the list is rescanned; any other entry can only
		// lower it: setting 1.0 at position 3 while the minimum is 2.0 at 0 moves it to 3.
		if ( i == this.positionOfMinimumDistance ) {

			this.rescanMinimumDistance();
		}
		else{
			if ( this.minimumDistance > distance ) {
				this.minimumDistance = distance;
				this.positionOfMinimumDistance = i;
			}
		}

	}

	public void removeDistance( int i ) throws OutOfMemoryError {
		this.distances.remove( i );
		// Removing the minimum rescans the rest, which may be empty.
		if ( this.positionOfMinimumDistance == i ) {

			this.rescanMinimumDistance();
		}
		else{
			// Entries after the removed one shift down, so a minimum beyond it moves its cached
			// position down by one.
			if ( this.positionOfMinimumDistance  > i ) {
				this.positionOfMinimumDistance--;
			}
		}

	}

	/**
	 * This caches the first lowest entry and its position. With nothing below +infinity left, the
	 * minimum is +infinity at position 0.
	 */
	private void rescanMinimumDistance() throws OutOfMemoryError {
		int size = this.distances.size();
		double minimum = Double.POSITIVE_INFINITY;
		int position = 0;
		for ( int i = 0; i < size; i++ ) {
			Double dd = ( Double ) this.distances.get( i );
			if ( dd < minimum ) {
				minimum = dd.doubleValue();
				position = i;
			}
		}

		this.minimumDistance = minimum;
		this.positionOfMinimumDistance = position;
	}
}
