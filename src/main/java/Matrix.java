import java.io.IOException;
import java.util.Vector;

/**
 * This class contains a data matrix and its respective class partition.
 *
 */
public class Matrix  {
	/** Contain objects ot the matrix. */
	private Vector objects;
	
	/** Contain attributes of the matrix. */
	private Vector attributes;
	
	/** Contain classes of the class partition. */
	private Vector classes;
	
	/** Contain groups of the attributes. */
	private Vector groups;
		
	/**
	* Contain the word what is in the first column of the .dat file.
	*/
	private String idFirstColumn;
	
	/**
	* This attribute indicate if this first attributes is selected or not.
	*/
	private boolean idAttributeSelected;
	
	/**
	* This is the constructor of matrix.
	*/
	public Matrix() {
		objects=new Vector();
		attributes=new Vector();
		classes=new Vector();
		groups=new Vector();
		
		// The first-column name starts as "Id" and its selection flag starts off.
		idFirstColumn="Id";
		idAttributeSelected=false;
	}
	
	/**
	* Make the attributes vector big enough to hold capacity.
	* @param capacity this is the new size to reserve.
	*/
	public void ensureWidth(int capacity) {
		attributes.ensureCapacity(capacity);
	}
	
	/**
	* Make the objects vector big enough to hold capacity.
	* @param capacity this is the new size to reserve.
	*/
	public void ensureHeight(int capacity) {
		objects.ensureCapacity(capacity);
	}
	
	/**
	* Clean the all matrix.
	*/
	public void clearMatrix() {
		// Each object and group is cleared before its vector is emptied. The first-column name
		// becomes "", unlike the "Id" set by the constructor.
		if (attributes.size()>0)
			attributes.clear();
		
		for (int i=0;i<objects.size();i++)
			((MatrixObject)objects.get(i)).clear();
		
		if (objects.size()>0)
			objects.clear();
		
		if (classes.size()>0)
			classes.clear();
		
		for (int i=0;i<groups.size();i++)
			((AttributeGroup)groups.get(i)).clear();
		
		if (groups.size()>0)
			groups.clear();
		
		this.idFirstColumn="";
	}
	
	/**
	* Clean all the values of the matrix.
	*/
	public void clearValues() {
		// Objects stay in place; their values are cleared only when attributes exist. Classes are
		// not touched.
		if (attributes.size()>0) {
			attributes.clear();
			
			for (int i=0;i<objects.size();i++)
				((MatrixObject)objects.get(i)).clear();
		}
			
		
		for (int i=0;i<groups.size();i++)
			((AttributeGroup)groups.get(i)).clear();
		
		if (groups.size()>0)
			groups.clear();
	}
	
	/**
	* Return a new matrix that have all the objects that belong to the class.
	* @return new matrix.
	* @param classPosition position of the class.
	*/
	public Matrix getSubMatrixByClass(int classPosition) {
		// The new matrix shares this matrix's MatrixObject and Attribute instances instead of
		// copying them, so changes made through either matrix are seen by both. A class position
		// of -1 collects the unclassified objects.
		Matrix m2=new Matrix();
		
		int nObjects=getHeight();
		int ro=0;
		
		while (ro<nObjects) {
			MatrixObject object=(MatrixObject)objects.get(ro);
			
			if (object.getPositionOfClass()==classPosition)
				m2.addObject(object);
			
			ro++;
		}
		
		int nAttributes=getWidth();
		
		for (int j=0;j<nAttributes;j++)
			m2.addAttribute(getAttribute(j));
		
		return m2;
	}
	
	/**
	* Return true is all the object that exist in this matrix are also in the sent matrix.
	* @return true is the two objects set are equal.
	* @param m2 the sent matrix.
	*/
	public boolean haveSameObjectsId(Matrix m2) {
		// Ids are compared position by position, so the same ids in a different order give false;
		// two empty matrices give true. The value nObj+1 marks a mismatch and also ends the loop.
		int i=0;
		int nObj=getHeight();
		
		if (nObj==m2.getHeight()) {
			while (i<nObj) {
				String id1=getIdObject(i);
				String id2=m2.getIdObject(i);
				
				if (!id1.equals(id2))
					i=nObj+1;
				else
					i++;
			}
		}
		else
			i=nObj+1;
		
		return (i!=nObj+1);
	}
	
	/**
	* Return true if the object set of this matrix is equivalent to the object set in the
	* sent matrix.
	* @return true is equivalent.
	* @param m2 the sent matrix.
	* @see haveSameObjectsId
	*/
	public boolean equivalents(Matrix m2) {
		int index=0;
		int nObj1=getHeight();
		int nObj2=m2.getHeight();
		
		for (int i=0;i<nObj1;i++) {
			boolean sw1=false;
			String id1=getIdObject(i);
			boolean sw2=true;
			
			while (i<nObj1 && sw2==true) {
				String id2=getIdObject(i);
				
				if (!id1.equals(id2))
					sw2=false;
				i++;
			}
			
			if (sw2==true)
				i--;
			else
				i=i-2;
				
			for (int j=index;j<nObj2;j++) {
				if (sw1==false) {
					String id2=m2.getIdObject(j);
				
					if (id1.equals(id2))
						sw1=true;
				}
				else {
					String id2=m2.getIdObject(j);
					
					if (id1.equals(id2))
						return false;
					else {
						index=j;
						j=nObj2;
					}
				}
			}
			
			if (sw1==false)
				return false;
		}
		
		return true;
	}
	
	//functions that make operations with the attribute groups
	/**
	* Add a group to the attribute list.
	* @param groupName name of the new group.
	*/
	public void addGroup(String groupName) {
		AttributeGroup ag=new AttributeGroup(groupName,this);
		
		groups.add(ag);
	}
	
	/**
	* Add a group to the attribute list.
	* @param group new group.
	*/
	public void addGroup(AttributeGroup group) {
		groups.add(group);
	}
	
	/**
	* Select a group in the group list.
	* @param position position in the vector of the group.
	* @param sw is true the group is selected, if is false it is deselected.
	*/
	public void selectGroup(int position, boolean sw) {
		((AttributeGroup)groups.get(position)).setSelect(sw);
	}
	
	/**
	* Deselect the group at the given position in the group list.
	* @param position position in the group list.
	* @see isGroupSelected
	* @see selectGroup
	*/
	public void deselectGroup(int position) {
		((AttributeGroup)groups.get(position)).setSelect(false);
	}
	
	/**
	* Return true if the group is selected.
	* @param position position of the group in the group list.
	* @return true is the group is selected.
	* @see deselectGroup
	* @see selectGroup
	*/
	public boolean isGroupSelected(int position) {
		AttributeGroup ag=(AttributeGroup)groups.get(position);
		
		return ag.isSelected();
	}
	
	/**
	* Clear all the groups of the attributes of the matrix.
	*/
	public void clearGroupsOfAttributes() {
		int nColumns=getWidth();
		
		for (int j=0;j<nColumns;j++) {
			Attribute a=(Attribute)attributes.get(j);
			a.setGroup("");
		}
	}
	
	/**
	* Clear all the groups, but not clear the group assigned to the attributes.
	* @see clearGroupsOfAttributes
	*/
	public void clearGroups() {
		// Attributes keep their group names, so they may name groups that no longer exist;
		// clearGroupsOfAttributes resets those names.
		if (existGroups())
			groups.clear();
	}
	
	/**
	* return true if exist some attribute group.
	* @return true if exist some attribute group.
	* @see getNumberOfGroups
	*/
	public boolean existGroups() {
		if (groups.size()>0)
			return true;
		else
			return false;
	}
	
	/**
	* Return the number of attributes groups.
	* @return number of attributes groups.
	* @see existGroups
	*/
	public int getNumberOfGroups() {
		return groups.size();
	}
	
	/**
	* Return the number of attributes groups.
	* @return number of attributes groups.
	* @see getNumberOfGroups
	*/
	public int countGroups() {
		return groups.size();
	}
	
	/**
	* Return the group name at the sent position.
	* @return the name of the group at the sent position.
	* @param position position in the vector of the group.
	*/
	public String getGroupName(int position) {
		return((AttributeGroup)groups.get(position)).getName();
	}
	
	/**
	* Return the minimum value of the group.
	* @return minimum value of the group.
	* @param position the position in the group vector.
	* @see getMaxValueOfGroup
	*/
	public double getMinValueOfGroup(int position) {
		return ((AttributeGroup)groups.get(position)).getMin();
	}
	
	/**
	* Return the maximum value of the group.
	* @return maximum value of the group.
	* @param position the position in the group vector.
	* @see getMinValueOfGroup
	*/
	public double getMaxValueOfGroup(int position) {
		return ((AttributeGroup)groups.get(position)).getMax();
	}
	
	/**
	* Return the selected group.
	* @return the selected group. If no group is selected return -1.
	*/
	public int getSelectedGroup() {
		int nGroups=groups.size();
		int i=0;
		int position=-1;
		
		// Returns the first selected group only; setting i to nGroups ends the loop.
		while (i<nGroups) {
			AttributeGroup ag=(AttributeGroup)groups.get(i);
			
			if (ag.isSelected()) {
				position=i;
				i=nGroups;
			}
			i++;
		}
		
		return position;
	}
	
	/**
	* Return true if the group already exist.
	* @param nameGroup the name of the group to search.
	* @return true if the class already exist.
	* @see getGroupPosition
	*/
	public boolean existGroup(String nameGroup) {
		if (getGroupPosition(nameGroup)==-1)
			return false;
		else
			return true;
	}
	
	/**
	* Return the position of the group with the sent name.
	* @param nameGroup the name of the group that we want to search.
	* @return the position of the group.
	* @see existGroup
	*/
	public int getGroupPosition(String nameGroup) {
		int nGroups=groups.size();
		int sw=-1;
		
		for (int i=0;i<nGroups;i++) {
			if (getGroupName(i).equals(nameGroup)) {
				sw=i;
				i=nGroups;
			}
		}
		
		return sw;
	}
	
	/**
	* Return the group at the sent position.
	* @param position position of the group in the vector.
	* @return the group at the sent position in the vector.
	* @see existGroup
	*/
	public AttributeGroup getGroup(int position) {
		return((AttributeGroup)groups.get(position));
	}
	
	/**
	* Return a index of a group that not have attributes assigned.
	* @return index of the group that have not any attributes assigned to it.
	* @see existAttributesInGroup
	*/
	public int getGroupWithoutAttributes() {
		int nGroups=getNumberOfGroups();
		int sw=-1;
		
		for (int i=0;i<nGroups;i++) {
			if (!existAttributesInGroup(i)) {
				sw=i;
				i=nGroups;
			}
		}
		
		return sw;
	}
	
	/**
	* Save the groups.
	* @param wf the write file where the groups will be saved.
	* @exception IOException
	*/
	public void saveGroups(WriteFile wf) throws IOException{
		// One line per group: the name, the minimum, the maximum, then an id and value for each
		// attribute of that group, with "?" for NaN. For example "g1 0.5 ? a1 2.0 a2 ? ".
		String line="";
		int nAttributes;
		
		int nGroups=groups.size();
		nAttributes=getWidth();
		
		for (int i=0;i<nGroups;i++) {
			AttributeGroup ag=(AttributeGroup)groups.get(i);
			String groupName=ag.getName();
			double maxValue=ag.getMax();
			double minValue=ag.getMin();
			line=line+groupName+" ";
			
			Double min=new Double(minValue);
			if (min.isNaN())
				line+="? ";
			else
				line+=min.toString()+" ";
			
			Double max=new Double(maxValue);
			
			if (max.isNaN())
				line+="? ";
			else
				line+=max.toString()+" ";
			
			for (int j=0;j<nAttributes;j++) {
				Attribute a=(Attribute)attributes.get(j);
				String y=a.getGroup();
				
				if (y.equals(groupName)) {
					line+=a.getId()+" ";
					Double d=new Double(a.getValue());
					
					if (d.isNaN())
						line+="? ";
					else
						line+=d.toString()+" ";
				}
			}
			
			wf.writeLine(line);
			line="";
		}
	}
	
	/**
	* Remove the group at the given position, this function also clean the groups
	* of the assigned attributes.
	* @param position of the group.
	*/
	public void removeGroup(int position) {
		// Attributes of the removed group get an empty group name, so none of them points at a
		// missing group.
		setGroupOfAttributes(getGroup(position).getName(),"");
		groups.remove(position);
	}
	
	/**
	* This function give values to all the parameters groups. If there are two or more
	* attributes equals, the return value is the position in the group vector of this group.
	* @return the position in the group vector of the group with some equals attributes.
	*/
	public int prepareGroupsForTheGraphicalCalculus() {
		// Every group is emptied first and then refilled with attribute indexes in column order.
		// Filling stops at the first attribute that its group does not accept, and the position of
		// that group is returned; -1 means every attribute was placed.
		int nAttributes=getWidth();
		int nGroups=getNumberOfGroups();
		
		/* Clear every group. */
		int i;
		for (i=0;i<nGroups;i++) {
			AttributeGroup ag=(AttributeGroup)groups.get(i);
			ag.clear();
		}
		
		i=0;
		int result=-1;
		while (i<nAttributes && result==-1) {
			String group=getGroupOfAttribute(i);
			
			// Every group whose name matches is given the attribute, not only the first.
			for (int j=0;j<nGroups;j++) {
				String n=getGroupName(j);
				
				if (n.equals(group))  {
					AttributeGroup ag=(AttributeGroup)groups.get(j);
					
					if (!ag.addAttribute(i))
						result=j;
				}
			}
			i++;
		}
		return result;
	}
	
	/* function that make some operation with the class. */
	/**
	* Add a class to the class vector.
	* @param nameclass the name of the class to add.
	*/
	public void addClass(String nameclass) {
		CLass c=new CLass(nameclass);
		classes.add(c);
	}
	
	/**
	* Clear all the classes of the matrix.
	*/
	public void clearClasses() {
		// Objects keep their class names and positions; clearClassesOfObjects resets those.
		if (existClasses())
			classes.clear();
	}
	
	/**
	* Clear all the objects class.
	*/
	public void clearClassesOfObjects() {
		int nObjects=getHeight();
		
		for (int ro=0;ro<nObjects;ro++) {
			MatrixObject object=(MatrixObject)objects.get(ro);
			
			object.addClass("");
			object.setPositionOfClass(-1);
		}
	}
	
	/**
	* This function returns true if there exist class. 
	* @return true if there are class.
	* @see getNumberOfClasses
	*/
	public boolean existClasses() {
		if (classes.size()>0)
			return true;
		else
			return false;
	}
	
	/**
	* Return the number of classes.
	* @return the number of classes.
	* @see existClasses
	*/
	public int getNumberOfClasses() {
		return classes.size();
	}
	
	/**
	* Create the classes by the attribute. 
	* @param column the position of the attribute used to create the classes.
	*/
	public void createClassesByAttribute(int column) {
		int nObjects=getHeight();
		
		/* Clear all the classes. */
		clearClasses();
		
		// Only class names are set on the objects, never their class positions;
		// putThePositionOfEachClassInTheirObjects has to run afterwards.
		for (int ro=0;ro<nObjects;ro++) {
			MatrixObject object=(MatrixObject)objects.get(ro);
			String nameClass=object.getStringValue(column);
			object.addClass(nameClass);
			
			if (!existClass(nameClass))
				addClass(nameClass);
		}
	}
	
	/**
	* Select a class.
	* @param position of the class in the vector.
	* @param sw if is true the cluster is selected, if is false it is deselected.
	*/
	public void selectClass(int position, boolean sw) {
		CLass c=(CLass)classes.get(position);
		c.setSelect(sw);
	}
	
	/**
	* Sum all the value of a class in a attribute.
	* @param classPosition the position of the class in the vector.
	* @param attributePosition the position of the attribute that will be summed.
	* @return the sum.
	*/
	public double sumValuesOfClass(int classPosition,int attributePosition) {
		double sum=0;
		int nObjects=getHeight();
		
		for (int ro=0;ro<nObjects;ro++) {
			MatrixObject object=(MatrixObject)objects.get(ro);
			
			// Adds raw values, so a single NaN in the class makes the sum NaN.
			if (object.getPositionOfClass()==classPosition)
				sum+=object.getFloatValue(attributePosition);
		}
		
		return sum;
	}
	
	/**
	* Add a name to a class.
	* @param position the position of the class to modify in the class vector.
	* @param nameClass the name that will be added to the class at the given position.
	* @see setClassName
	*/
	public void addClassName(int position, String nameClass) {
		CLass cla=(CLass)classes.get(position);
		cla.setName(nameClass);
	}
	
	/**
	* Change the name of a class at the given position of the class vector.
	* @param position position of the class that will be modified.
	* @param newName the new name
	* @see addClassName
	*/
	public void setClassName(int position, String newName) {
		// Objects follow the rename by name match, so every object whose class was oldName now
		// carries newName.
		CLass cla=(CLass)classes.get(position);
		String oldName=cla.getName();
		cla.setName(newName);
		
		int nObjectes=getHeight();
		for (int i=0;i<nObjectes;i++) {
			MatrixObject o=getObject(i);
			
			if (oldName.equals(o.getClassName()))
				o.setClass(newName);
		}
	}
	
	/**
	* Change the group of the attributes of the group oldName to newName, when that group is
	* renamed.
	* @param oldName the name the group had.
	* @param newName the new name of the group.
	* @see setClassName
	*/
	public void setGroupOfAttributes(String oldName, String newName) {
		int nAttributes=getWidth();
		for (int i=0;i<nAttributes;i++) {
			Attribute a=getAttribute(i);
			
			if (oldName.equals(a.getGroup()))
				a.setGroup(newName);
		}
	}
	
	/**
	* Return the position of the class in the class vector.
	* @return the position of the class that the user has been selected.
	* @see existClasses
	*/
	public int getSelectedClass() {
		int position=-1;
		int nClasses=classes.size();
		
		for (int i=0;i<nClasses;i++) {
			CLass c=(CLass)classes.get(i);
			
			if (c.isSelected()) {
				position=i;
				i=nClasses;
			}
		}
		
		return position;
	}
	
	/**
	* Return true is the class is selected.
	* @param position position of the class in the vector.
	* @return true if the class at the given position is selected.
	*/
	public boolean isClasseSelected(int position) {
		CLass c=(CLass)classes.get(position);
		return c.isSelected();
	}
	
	/**
	* Return the number of selected classes.
	* @return the number of selected classes.
	*/
	public int getNumberOfClassesSelected() {
		int nSC=0;
		int nClasses=getNumberOfClasses();
		
		for (int i=0;i<nClasses;i++) {
			if (isClasseSelected(i))
				nSC++;
		}
		
		return nSC;
	}
		
	/* Functions with objects and classes. */
	/**
	* Add an object to a class. If the class not exists create the class.
	* @param position the position of the object in the object vector.
	* @param nameClass the name of the class
	*/
	public void addObjectInClass(int position, String nameClass) {
		MatrixObject o=(MatrixObject)objects.get(position);
		int positionClass=getClassPosition(nameClass);
				
		// A class created here is appended at the end, so its position is classes.size()-1.
		if (positionClass==-1) {
			addClass(nameClass);
			o.addClass(nameClass);
			o.setPositionOfClass(classes.size()-1);
		}
		else {
			o.addClass(nameClass);
			o.setPositionOfClass(positionClass);
		}
	}
	
	/**
	* Return true if the class already exist.
	* @param nameclass the name of the class to search.
	* @return true if the class already exist.
	* @see getClassPosition
	*/
	public boolean existClass(String nameclass) {
		int nClasses=classes.size();
		boolean sw=false;
		
		for (int i=0;i<nClasses;i++) {
			CLass c=(CLass)classes.get(i);
			
			if (c.getName().equals(nameclass)) {
				sw=true;
				i=nClasses;
			}
		}
		
		return sw;
	}
	
	/**
	* Return the position of the class in the class vector. If the class don't exist in
	* the vector return -1.
	* @param nameClass name of the class.
	* @return the position of the class named 'nameClass' in the class vector.
	* @see existClass
	*/
	public int getClassPosition(String nameClass) {
		int nClasses=classes.size();
		int sw=-1;
				
		// An empty name returns -1 straight away and never matches any class.
		if (nameClass.length()==0)
			return sw;
				
		for (int i=0;i<nClasses;i++) {
			CLass c=(CLass)classes.get(i);
			
			if (c.getName().equals(nameClass)) {
				sw=i;
				i=nClasses;
			}
		}
		
		return sw;
	}
	
	/**
	* Set the same categorical value to each class.
	* @param attributeName the categorical value to set.
	* @see setValuesOfClassesByAttribute
	* @see setMaxMinOfEachClassByAttribute
	*/
	public void setCategoricalValueForEachClasses(String attributeName) {
		int nClasses=getNumberOfClasses();
		
		for (int i=0;i<nClasses;i++) {
			CLass c=(CLass)classes.get(i);
			c.setCategoricalValue(attributeName);
		}
	}
	
	/**
	* Set the categorical value of each class by the attribute. If the objects of a class
	* have different values, the value of the class is set to "".
	* @param column the position of the categorical attribute.
	* @see setMaxMinOfEachClassByAttribute
	* @see setCategoricalValueForEachClasses
	*/
	public void setValuesOfClassesByAttribute(int column) {
		int nObjects=getHeight();
		int nClasses=getNumberOfClasses();
		
		for (int i=0;i<nClasses;i++) {
			// Merges the class's current categorical value with those of its objects: "" means not
			// set yet and is filled by the first member; any disagreement ends the scan and leaves
			// "". For example members a, a, b give "", and a class preset to x whose members are
			// all a also gives "".
			boolean isEqual=true;
			int j;
			CLass cla=(CLass)classes.get(i);
			
			String value=cla.getCategoricalValue();
			for (j=0;j<nObjects;j++) {
				MatrixObject object=(MatrixObject)objects.get(j);
				
				if (object.getPositionOfClass()==i) {
					String v2=object.getCategoricalValue(column);
					
					if (value.equals(""))
						value=v2;
					else
						if (!v2.equals(value)) {
							isEqual=false;
							// Pushes j past the end to leave the loop; isEqual already records the
							// mismatch.
							j=nObjects+10;
						}
				}
			}
			
			if (isEqual==false) {
				value="";
				cla.setCategoricalValue(value);
			}
			else
				cla.setCategoricalValue(value);
		}
	}
		
	/**
	* Set the maximum and minimum values of each class by the attribute.
	* @param column the position of the attribute to take as parameter.
	* @see setValuesOfClassesByAttribute
	* @see setCategoricalValueForEachClasses
	*/
	public void setMaxMinOfEachClassByAttribute(int column) {
		// Classes start at an empty range, so a class without objects keeps max = -infinity and
		// min = +infinity. Objects with class position -1 are skipped.
		int nClasses=getNumberOfClasses();
		
		/* Set the max and min. */
		for (int i=0;i<nClasses;i++) {
			CLass cla=(CLass)classes.get(i);
			cla.setMax(Double.NEGATIVE_INFINITY);
			cla.setMin(Double.POSITIVE_INFINITY);
		}
		
		int nObjects=getHeight();
		for (int ro=0;ro<nObjects;ro++) {
			MatrixObject object=(MatrixObject)objects.get(ro);
			
			int positionClass=object.getPositionOfClass();
			if (positionClass!=-1) {
				double value=object.getFloatValue(column);
				CLass cla=(CLass)classes.get(positionClass);
													
				if (value>cla.getMax())
					cla.setMax(value);
				if (value<cla.getMin())
					cla.setMin(value);
			}
		}
	}
	
	/**
	* Deselect all the classes.
	*/
	public void deselectAllClasses() {
		int nClasses=classes.size();
		
		for (int i=0;i<nClasses;i++) {
			CLass c=(CLass)classes.get(i);
			c.setSelect(false);
		}
	}
	
	/**
	* Return true if exist any other class with the same categorical value as the
	* sent class 'positionClass'.
	* @param positionClass the position of the class.
	* @param categoricalValue the value of the class.
	* @param positionAttribute the position of the categorical attribute.
	* @return true if there are another class with the same categorical value.
	*/
	public boolean existClassesWithValueAndNotAreClass(int positionClass,String categoricalValue,
													   int positionAttribute) {
		int nObjects=getHeight();
		
		for (int i=0;i<nObjects;i++) {
			MatrixObject object=(MatrixObject)objects.get(i);
			
			if (object.getPositionOfClass()!=positionClass) {
				String cv=object.getCategoricalValue(positionAttribute);
				
				if (cv.equals(categoricalValue))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	* Select all classes that are isolated from other classes.
	* @see setMaxMinOfEachClassByAttribute
	*/
	public void selectClassesWithRulesByNumericalAttribute() {
		int nClasses=classes.size();
		CLass c=(CLass)classes.get(0);
		double max1=0;
		double min1=0;
		double max2=0;
		double min2=0;
		
		/* Check if any class are disjoint with any other class. */
		for (int i=0;i<nClasses;i++) {
			c=(CLass)classes.get(i);
			max1=c.getMax();
			min1=c.getMin();
			
			boolean isDisjoint=true;
			
			for (int j=0;j<nClasses;j++) {
				if (j!=i) {
					CLass c2=(CLass)classes.get(j);
					max2=c2.getMax();
					min2=c2.getMin();
					
					// Each branch tests one way the two ranges can meet; setting j to nClasses+5
					// both ends the inner loop and marks the overlap for the check below.
					if (max2>=min1 && max2<=max1)
						j=nClasses+5;
					else {
						if (min2>=min1 && min2<=max1)
							j=nClasses+5;
						else
							if (max2<=min1 && max2>=max1) 
								j=nClasses+5;
							else
								if (min2<=min1 && min2>=max1)
									j=nClasses+5;
								else
									if (max2>=min1 && min2<=max1)
										j=nClasses+5;
									else
										if (max2>=max1 && min2<=min1)
											j=nClasses+5;
								
					}
					
					if (j==nClasses+5)
						isDisjoint=false;
				}
			}
			
			c.setSelect(isDisjoint);
		}
	}
	
	/**
	* Return the class that is in the position sent.
	* @return the class that is in the position sent.
	* @param position the position of the class.
	* @see getClassPosition
	*/
	public CLass getClassAtPosition(int position) {
		return((CLass)classes.get(position));
	}
	
	/**
	* Return the class name that is in the position sent.
	* @param position the position of the class.
	* @return the class name that is in the given position.
	* @see getClassPosition
	*/
	public String getClassName(int position) {
		return((CLass)classes.get(position)).getName();
	}
	
	/**
	* Remove the class that is in the given position.
	* @param position the position of the class to eliminate.
	*/
	public void removeClass(int position) {
		// Objects are matched by class name; the class positions stored in objects of later
		// classes are not shifted here, and putThePositionOfEachClassInTheirObjects recomputes
		// them from the names.
		int nObjects=getHeight();
		CLass c=(CLass)classes.get(position);
		String name=c.getName();
		
		for (int i=0;i<nObjects;i++) {
			MatrixObject o=(MatrixObject)objects.get(i);
			
			if (o.getClassName().equals(name)) {
				o.addClass("");
				o.setPositionOfClass(-1);
			}
		}
		
		classes.remove(position);
	}
	
	/**
	* Remove all the classes with only one object.
	*/
	public void removeClassesWithOneObject() {
		// The size is read on every pass and i is stepped back after a removal, because
		// removeClass shifts every later class down by one place.
		for (int i=0;i<getNumberOfClasses();i++) {
			// Uses the count stored in each class, so setNumberOfObjectsInEachClass must have run
			// since the last change to the partition.
			if (nObjectsOfClass(i)<=1) {
				removeClass(i);
				i--;
			}
		}
	}
	
	/**
 	 * Return the class vector of this classifier.
 	 * @return the vector that contain all the class.
 	 */
	public Vector getPartition() {
		// This is the live vector, not a copy; changes made to it are seen by the matrix.
		return classes;
	}
	
	/**
	* Create the classes using the rules that are inside the classifier.
	* @param r the sent rules.
	* @param lt the long task information of the calculation percentage.
	*/
	public void createClassesByRules(Rules r,LongTaskInformation lt) {
		int nObjects=getHeight();
		
		clearClasses();
		// An empty name from the rules leaves the object without a class, with position -1. A new
		// class is appended, so its position is the last index. Progress advances by one per
		// object.
		for (int i=0;i<nObjects;i++) {
			MatrixObject object=(MatrixObject)objects.get(i);
			
			String nameClass=r.getClassOfObject(object);
						
			if (nameClass.length()!=0) {
				int position=getClassPosition(nameClass);
				
				if (position==-1) {
					addClass(nameClass);
					
					object.addClass(nameClass);
					object.setPositionOfClass(getNumberOfClasses()-1);
				}
				else {
					object.addClass(nameClass);
					object.setPositionOfClass(position);
				}
			}
			else {
				object.addClass("");
				object.setPositionOfClass(-1);
			}
			
			lt.setCurrent(lt.getCurrent()+1);
		}
	}
	
	/**
	* Save the current class partition in the write file.
	* @param wf the write file where the classifier will be saved.
	* @exception IOException
	*/
	public void savePartition(WriteFile wf) throws IOException {
		// Writes "(" then one line per class that has objects, as "(|name|(id1 id2 ))", then ")";
		// classes without objects produce no line.
		String line="";
		int nClasses=classes.size();
		int nObjects=getHeight();
		boolean isWriteLine=false;
			
		wf.write("(");
			
		for (int i=0;i<nClasses;i++) {
			String className=getClassName(i);
			line="(|"+className+"|(";
			
			for (int j=0;j<nObjects;j++) {
				String classOfObject=getObjectClass(j);
				
				if (classOfObject.equals(className)) {
					line+=getIdObject(j)+" ";
					isWriteLine=true;
				}
			}
			
			if (isWriteLine==true) {
				line+="))";
				wf.writeLine(line);
				isWriteLine=false;
			}
		}
		wf.write(")");
	}
	
	/**
	* Return the number of objects that have a certain value in certain attribute and are
	* contained in the certain class.
	* @param value the value to search.
	* @param positionA the position of the attribute to search.
	* @param positionC the position of the class that we search.
	* @return the number of objects.
	* @see existObjectWithValueInClass
	*/
	public int nObjectWithValueInClass(String value,int positionA,int positionC) {
		int nObjects=getHeight();
		int count=0;
		
		for (int i=0;i<nObjects;i++) {
			MatrixObject o=(MatrixObject)objects.get(i);
			
			if (o.getPositionOfClass()==positionC) {
				String v=o.getStringValue(positionA);
				
				if (v.equals(value))
					count++;
			}
		}
		
		return count;
	}
	
	/**
	* Return true if exist any object that have certain value in a certain attribute.
	* @param value the value to search.
	* @param positionA the position of the attribute.
	* @param positionC the position of the class.
	* @return true if exist any object that have certain value in a certain attribute.
	* @see nObjectWithValueInClass
	*/
	public boolean existObjectWithValueInClass(String value,int positionA,int positionC) {
		int nObjects=getHeight();
		
		for (int i=0;i<nObjects;i++) {
			MatrixObject o=(MatrixObject)objects.get(i);
			
			if (o.getPositionOfClass()==positionC) {
				String v2=o.getStringValue(positionA);
				
				if (v2.equals(value))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	* Return the first class that is without objects.
	* @return position of the class that is without objects. If all the classes have
	* objects return -1.
	* @see nObjectsOfClass
	*/
	public int getFirstClassWithoutObjects() {
		int nClasses=getNumberOfClasses();
		int nObjects=getHeight();
		
		for (int i=0;i<nClasses;i++) {
			int j;
			String nameClass=getClassName(i);
			
			for (j=0;j<nObjects;j++) {
				MatrixObject o=(MatrixObject)objects.get(j);
				
				if (o.getClassName().equals(nameClass))
					j=nObjects+1;
			}
			
			// Returns the first class with no object carrying its name, or -1 when every class has
			// one.
			if (j!=nObjects+2)
				return i;
		}
		
		return -1;
	}
	
	/* Functions with the attributes. */
	/**
	* To deselect all the attrubutes.
	*/
	public void deselectAllAttributes() {
		int nAttributes=getWidth();
		
		for (int j=0;j<nAttributes;j++) {
			Attribute a=(Attribute)attributes.get(j);
			a.deselect();
		}
	}
	
	/**
	* To select all the attributes.
	*/
	public void selectAllAttributes() {
		int nAttributes=getWidth();
		
		for (int j=0;j<nAttributes;j++) {
			Attribute a=(Attribute)attributes.get(j);
			a.select();
		}
	}
	
	/**
	* Return true if there are some selected attributes.
	* @return true if there are some selected attributes.
	*/
	public boolean existSelectedAttributes() {
		int nAttributes=getWidth();
		
		for (int i=0;i<nAttributes;i++) {
			Attribute a=(Attribute)attributes.get(i);
			
			if (a.isSelected())
				return true;
		}
		
		return false;
	}
	
	/**
	* @return the number of attribute selected in the matrix.
	*/
	public int getNumberOfAttributesSelected() {
		int nAttributes=getWidth();
		int nSAttributes=0;
		
		for (int i=0;i<nAttributes;i++) {
			Attribute a=(Attribute)attributes.get(i);
			
			if (a.isSelected())
				nSAttributes++;
		}
				
		return nSAttributes;
	}
	
	/**
	* Add an attribute at the end.
	* @param attribute the attribute that will be added.
	*/
	public void addAttribute(Attribute attribute) {
		attributes.add(attribute);
	}
	
	/**
	* Move a attribute.
	* @param originPosition original position of the attribute in the attribute vector.
	* @param destinationPosition destination position of the attribute in the attribute vector.
	*/
	public void moveAttribute(int originPosition,int destinationPosition) {
		// After removing, destination is an index into the shortened vector: moving 0 to 2 in
		// [A,B,C,D] gives [B,C,A,D]. Each object gets the same pair of indexes so its columns stay
		// aligned with the attributes vector.
		Attribute toInsert=(Attribute)attributes.get(originPosition);
		
		if (originPosition!=destinationPosition) {
			//elimino
			attributes.remove(originPosition);
			
			//inserto
			attributes.add(destinationPosition,toInsert);
			
			int nObjects=getHeight();
			
			for (int i=0;i<nObjects;i++) {
				MatrixObject object=(MatrixObject)objects.get(i);			
				object.moveAttribute(originPosition,destinationPosition);
			}
		}
	}
	
	/**
	* Delete one attribute.
	* @param position the position of the attribute that we want to remove.
	*/
	public void removeAttribute(int position) {
		// The column is removed from every object as well, keeping each object's values in step
		// with the attributes vector.
		attributes.remove(position);
		int nObjects=getHeight();
		
		for (int i=0;i<nObjects;i++) {
			MatrixObject object=(MatrixObject)objects.get(i);
			object.deleteColumn(position);
		}
	}
	
	/**
	* Return the value that most are repeated in the objects that have certain attribute and
	* belong to the sent class.
	* @param positionA position of the attribute to compute.
	* @param positionC position of the class to compute.
	* @return the more frequent value of certain attribute and class.
	*/
	public String getMoreFrequentValue(int positionA,int positionC) {
		// The candidate values come from every object, so a value that never occurs in this class
		// can still be chosen when all counts are zero.
		Vector exist=getValuesOfAttribute(positionA);
		int nObjects=getHeight();
		int nExist=exist.size();
		
		int []resume=new int[nExist];
		
		for (int i=0;i<nExist;i++)
			resume[i]=0;
		
		for (int j=0;j<nObjects;j++) {
			MatrixObject o=(MatrixObject)objects.get(j);
			
			if (o.getPositionOfClass()==positionC) {
				String value=o.getStringValue(positionA);
				
				// Stops at the first match; the values in exist are distinct, so a value is never
				// counted twice.
				for (int i=0;i<nExist;i++) {
					String s=(String)exist.get(i);
					if (s.equals(value)) {
						resume[i]++;
						i=nExist;
					}
				}
			}
		}
		
		// Ties go to the value seen last, because the test is <=. For example counts 2, 3, 3
		// choose the third value.
		int positionMore=0;
		int more=0;
		
		for (int i=0;i<nExist;i++) {
			if (more<=resume[i]) {
				positionMore=i;
				more=resume[positionMore];
			}
		}
		
		return (String)exist.get(positionMore);
	}
	
	/**
	* Select the first attribute.
	* @see deselectFirstAttribute
	* @see isFirstAttributeSelected
	* @see getNameOfFirstAttribute
	*/
	public void selectFirstAttribute() {
		idAttributeSelected=true;
	}
	
	/**
	* Deselect the first attribute.
	* @see selectFirstAttribute
	* @see isFirstAttributeSelected
	* @see getNameOfFirstAttribute
	*/
	public void deselectFirstAttribute() {
		idAttributeSelected=false;
	}
	
	/**
	* Return true if the first attribute of each file must be selected.
	* @see selectFirstAttribute
	* @see deselectFirstAttribute
	* @see getNameOfFirstAttribute
	*/
	public boolean isFirstAttributeSelected() {
		return idAttributeSelected; 
	}
	
	/**
	* Return the name of the first attribute.
	* @see selectFirstAttribute
	* @see deselectFirstAttribute
	* @see isFirstAttributeSelected
	*/
	public String getNameOfFirstAttribute() {
		return idFirstColumn;
	}
	
	/**
	* Add to the matrix a new attribute with the id and type of the sent attribute in the
	* sent matrix, and copy all its values.
	* @param m the matrix used to take the attribute.
	* @param positionAttribute the position of the attribute to take of the matrix m.
	*/
	public void addAttributeFromAnotherMatrix(Matrix m,int positionAttribute) {
		int nObjects=getHeight();
		Attribute a1=m.getAttribute(positionAttribute);
		Attribute a2=new Attribute(a1.getId());
		a2.setCategorical(a1.isCategorical());
		
		if (a1.isCategorical()) {
			// Values are written at getWidth() before the attribute is appended, so that index is
			// exactly the position the new column takes; appending first would shift every value
			// one column to the right.
			for (int i=0;i<nObjects;i++) {		
				MatrixObject o=(MatrixObject)objects.get(i);
				o.putStringValue(getWidth(),m.getValue(i,positionAttribute));
		 	}
		}
		else {
			for (int i=0;i<nObjects;i++) {
				MatrixObject o=(MatrixObject)objects.get(i);
				o.putValue(getWidth(),m.getFloatValue(i,positionAttribute));
			}
		}
		
		putAttribute(getWidth(),a2);
	}
	
	/**
	* Select the first attribute with the sent name. If the name is the one of the first
	* column, the first attribute is also selected.
	* @param name the name of the attribute to select.
	*/
	public void selectAttributeByName(String name) {
		int nAttributes=getWidth();
		
		for (int i=0;i<nAttributes;i++) {
			Attribute a1=(Attribute)attributes.get(i);
			String n2=a1.getName();
			
			if (n2.equals(name))  {
				a1.select();
				i=nAttributes;
			}
		}
		
		// The first column is matched by name as well, although it is not part of the attributes
		// vector.
		if (name.equals(idFirstColumn))
			idAttributeSelected=true;
	}
	
	/**
	*  Select the attribute at the indicated position.
	*  @param position position of the attribute to select.
	*/
	public void selectAttribute(int position) {
		Attribute a=(Attribute)attributes.get(position);
		a.select();
	}
	
	/**
	*  Deselect the attribute at the indicated position.
	*  @param position position of the attribute to deselect.
	*/
	public void deselectAttribute(int position) {
		Attribute a=(Attribute)attributes.get(position);
		a.deselect();
	}
	
	/**
	* Return all the different categorical values that have the objects in the certain attribute.
	* @param positionAttribute the position of the attribute to search.
	* @return all the different categorical values that have the objects in the certain attribute.
	*/
	public Vector getValuesOfAttribute(int positionAttribute) {
		int nObj=getHeight();
		Vector v=new Vector();
		
		for (int i=0;i<nObj;i++) {
			MatrixObject o=(MatrixObject)objects.get(i);
			String value=o.getStringValue(positionAttribute);
			// The flag is true while the value has not been seen yet; a match clears it so the
			// value is not added again.
			boolean isNew=true;
			int nExist=v.size();
						
			for (int j=0;j<nExist;j++) {
				String s=(String)v.get(j);
				
				if (s.equals(value)) {
					isNew=false;
					j=nExist;
				}
			}
			
			if (isNew)
				v.addElement(value);
		}
		
		return v;
	}
	
	/**
	* Return true if there are some selected attributes.
	* @return true if there are some selected attributes.
	*/
	public boolean existAttributeSelected() {
		int nAttributes=getWidth();
		
		for (int i=0;i<nAttributes;i++) {
			if (isAttributeSelected(i))
				return true;
		}
		
		return false;
	}
	
	/**
	* Return true if the attribute whose name is the sent name exist.
	* @param name the name of the attribute to search.
	* @return true if the attribute exist in the matrix.
	*/
	public boolean existAttributeWithName(String name) {
		int nAttribute=getWidth();
		
		for (int i=0;i<nAttribute;i++) {
			if (name.equals(getNameOfAttribute(i)))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Return true if the attribute is selected.
	 * @param position position in the vector of the attribute.
	 * @return state of the selection attribute.
	 */
	public boolean isAttributeSelected(int position) {
		Attribute a=(Attribute)attributes.get(position);
		return a.isSelected();
	}
	
	/**
	 * Return the position in the vector of the first attribute that is selected.
	 * @return the position of the first attribute that is selected.
	 * @see isAttributeSelected
	 */
	public int getFirstAttributeSelected() {
		int nAttributes=getWidth();
		
		for (int i=0;i<nAttributes;i++) {
			Attribute a=(Attribute)attributes.get(i);
			if (a.isSelected())
				return i;
		}
		
		return -1;
	}
	
	/**
	* Create an attribute whit the sent sid and put it in position "position" in 
	* the attributes vector. In all the object, the value of the put new
	* attribute is "?".
	* @param position the position of the nre attribute.
	* @param id the id of the new attribute.
	* @see setCategoricalAttribute
	*/
	public void putAttributeWithoutValues(int position,String id) {
		int nObjects=getHeight();
		
		// The new column is made categorical so the "?" placeholders are kept as text.
		putAttribute(position,id);
		setCategoricalAttribute(position);
		
		for (int i=0;i<nObjects;i++) {											
			MatrixObject o=(MatrixObject)objects.get(i);
			o.putStringValue(position,"?");
		}
	}
	
	/**
	* Put a new attribute with the sent id in the vector of attributes.
	* @param position position where is put the new attribute.
	* @param id the id of the new attribute.
	* @see putAttribute
	*/
	public void putAttribute(int position,String id) {
		Attribute a=new Attribute(id);
		
		// A position at or past the end appends the attribute instead of throwing.
		if (attributes.size()>position)
			attributes.add(position,a);
		else
			attributes.addElement(a);
	}
	
	/**
	* Put a new attribute (include all the atributes) in the vector of
	* attributes.
	* @param position where is put the new attribute.
	* @param attribute the attributes of the new attribute.
	*/
	public void putAttribute(int position,Attribute attribute) {
		// A position at or past the end appends the attribute instead of throwing.
		if (attributes.size()>position)
			attributes.add(position,attribute);
		else
			attributes.addElement(attribute);
	}
	
	/**
	 * Return the group assigned to the sent attribute.
	 * @param attributePosition position of the attribute in the vector.
	 * @return the group assigned to the attribute.
	 */
	public String getGroupOfAttribute(int attributePosition) {
		return((Attribute)attributes.get(attributePosition)).getGroup();
	}
	
	/**
	 * Return the name of the Attribute.
	 * @param position position in the vector of the attribute.
	 * @return the name of the attribute.
	 */
	public String getNameOfAttribute(int position) {
		return((Attribute)attributes.get(position)).getId();
	}
	
	/**
	 * Return the alternative name of the Attribute. This name come from the dictionary file.
	 * @param position position in the vector of the attribute.
	 * @return the alternative name of the attribute.
	 */
	public String getAlternativeNameOfAttribute(int position) {
		return((Attribute)attributes.get(position)).getAlternativeId();
	}
	
	/**
	* Set the alternative value of the attribute.
	* @param attributePosition the position of the attribute.
	* @param name the new alternative value.
	*/
	public void setAlternativeNameOfAttribute(int attributePosition,String name) {
		((Attribute)attributes.get(attributePosition)).setAlternativeId(name);
	}
	
	/**
	 * Return the maximum value in the sent numerical attribute.
	 * @param column the position of the attribute.
	 * @return the maximum value.
	 * @see getMinValueInAttribute
	 */
	public double getMaxValueInAttribute(int column) {
		int	nObjects=getHeight();
		// NaN fails every comparison, so undefined values are skipped; with no objects, or only
		// NaN values, the result stays -infinity.
		double max=Double.NEGATIVE_INFINITY;
	
		for (int r=0;r<nObjects;r++) {
			double valor=getFloatValue(r,column);
			
			if (valor>max)
				max=valor;
		}
		
		return max;
	}
	
	/**
	 * Return the minimum value in the sent numerical attribute.
	 * @param column the position of the attribute.
	 * @return the minimum value.
	 * @see getMaxValueInAttribute
	 */
	public double getMinValueInAttribute(int column) {
		int	nObjects=getHeight();
		// NaN values are skipped in the same way; with no defined value the result is +infinity.
		double min=Double.POSITIVE_INFINITY;
		
		for (int r=0;r<nObjects;r++) {
			double valor=getFloatValue(r,column);
			
			if (valor<min)
				min=valor;
		}
		
		return min;
	}
	
	/**
	 * Return the attribute in the 'position' position.
	 * @param position position of the attribute to return.
	 * @return the attribute that is in the sent position.
	 */
	public Attribute getAttribute(int position) {
		return ((Attribute)attributes.get(position));
	}
	
	/**
	 * Return the value for the criterion to the attribute in the position 'position'.
	 * @param position position in the attribute vector of the attribute.
	 * @return the value of the attribute for the criterion.
	 */
	public double getAttributeValue(int position) {
		return ((Attribute)attributes.get(position)).getValue();
	}
	
	/**
	 * Put the given value for the criterion in the attribute that is in the 'position' position.
	 * @param position position of the attribute in the attribute vector.
	 * @param value value for the criterion.
	 */
	public void setAttributeValue(int position,double value) {
		((Attribute)attributes.get(position)).setValue(value);
	}
	
	/**
	 * Add an atribute to a group.
	 * @param position position if the attribute in the attribute vector.
	 * @param group position of the group to add the attribute.
	 */
	public void addAttributeToGroup(int position, int group) {
		Attribute a=(Attribute)attributes.get(position);
		
		// A negative group index removes the attribute from any group.
		if (group>=0)
			a.setGroup(((AttributeGroup)groups.get(group)).getName());
		else
			a.setGroup("");
	}
	
	/**
	 * Return the attribute represented by 'id'.
	 * @param id Name of the representative attribute.
	 * @return attribute with name 'id'.
	 */
	public Attribute getAttribute(String id) {
		int nA=getWidth();
		
		for (int i=0;i<nA;i++) {
			Attribute a=(Attribute)attributes.get(i);
			
			if (a.getId().equals(id))
				return a;
		}
		
		return null;
	}
	
	/**
	 * Return the position in the attribute vector of the attribute with name 'id'. It is assumed
	 * that each matrix does no contain two or more attributes with the same name.
	 * @return the position of the attribute with the name 'name' in the vector.
	 * @param name the name of the attribute.
	 * @see getAttribute
	 */
	public int getAttributePosition(String name) {
		int nA=getWidth();
		int sw=-1;
		
		for (int i=0;i<nA;i++) {
			Attribute a=(Attribute)attributes.get(i);
			if (a.getId().equals(name)) {
				sw=i;
				i=nA;
			}
		}
		
		return sw;
	}
	
	/**
	 * Set the attribute of the position "position" as categorical attribute.
	 * @param position the position of the attribute 
	 * @see putAttribute
	 */	
	public void setCategoricalAttribute(int position) {
		((Attribute)attributes.get(position)).setCategorical();
	}
	
	/**
	* Set an attribute to the numerical type.
	* @param position the index of the attribute.
	*/
	public void setNumericalAttribute(int position) {
		((Attribute)attributes.get(position)).setNumerical();
	}
	
	/**
	 * return true if exist some attribute assigned to this group.
	 * @param position of the group in the vector.
	 * @return true if exist some attribute assigned to this group, otherwise return false.
	 */
	public boolean existAttributesInGroup(int position) {
		int nAttributes=getWidth();
		String groupName=getGroup(position).getName();
		
		for (int i=0;i<nAttributes;i++) {
			Attribute a=getAttribute(i);
			String g=a.getGroup();
			
			if (g.equals(groupName))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Return the number categorical values of an attribute.
	 * @param position position of the attribute in the vector.
	 * @return number of categorical values of this attribute.
	 * @see getValuesOfAttribute
	 */
	public int getNumberOfAttributeValues(int position) {
		int i,j;
		int nObjects=getHeight();
		int nValues=0;
		
		String value;											
		int tam=nObjects;
		String vls[];
				
		// At most nObjects distinct values exist, so this array never overflows; the first null
		// slot marks the end of the values found so far.
		vls=new String[tam];
		
		for (i=0;i<nObjects;i++) {
			value=getValue(i,position);
			
			for (j=0;j<tam;j++) {
				if (vls[j]==null) {
					vls[j]=value;
					nValues++;
					j=tam;
				}
				else {
					if (value.equals(vls[j]))
						j=tam;
				}
			}
		}
		
		return nValues;
	}
	
	/**
	 * Return the group assigned to the Attribute "position".
	 * @param position position in the vector of the attribute.
	 * @return name of the group of the attribute at the position 'position' in the vector.
	 */
	public String getGroupAttribute(int position) {
		return getAttribute(position).getGroup();
	}
	
	/**
	 * Return the number of attribute assigned to the sent group.
	 * @param position position in the vector of the group.
	 * @return number of attribute of the sent group.
	 */
	public int getNumberOfAttributesInGroup(int position) {
		int nA=getWidth();
		int nAG=0;
		String name=getGroup(position).getName();
		
		for (int i=0;i<nA;i++) {
			Attribute a=getAttribute(i);
			String n=a.getGroup();
			
			if (n.equals(name))
				nAG++;
		}
		
		return nAG;
	}
	
	/**
	 * Return the number of attributes in the sent group.
	 * @param position position in the group vector.
	 * @return number of attributes in the sent group.
	 */
	public int countAttributesInGroup(int position) {
		return((AttributeGroup)groups.get(position)).getNumberOfAttributes();
	}
	
	/**
	 * Return the position of the 'position' attribute of the matrix. The matrix vector
	 * has all the atributes, but this function calculates the exactly position of the
	 * 'position' attribute that belong to the sent group.
	 * @param position position in the vector of the attribute.
	 * @param positionG group position of the attribute.
	 * @return the exactly position.
	 * @see getNumberOfAttributesInGroup
	 */
	public int getPositionAttributeOfGroup(int position,int positionG) {
		int nA=getWidth();
		int nAG=0;
		String name=getGroup(positionG).getName();
		
		// Converts an index within the group into an index in the attributes vector: if the
		// group's attributes sit at 0, 2 and 5, a position of 1 gives 2. Returns -1 when the group
		// has fewer attributes.
		for (int i=0;i<nA;i++) {
			Attribute a=getAttribute(i);
			String n=a.getGroup();
			
			if (n.equals(name)) {
				if (nAG==position)
					return i;
				else
					nAG++;
			}
		}
		
		return -1;
	}
	
	/**
	 * In each group exist an attribute vector with the positions of these attribute in the
	 * matrix. This method return the position in this vector of the position in the matrix,
	 * for exemple if the three atribute of this vector are the 0, 2 and 5 position and
	 * the user request for the 2 position the function return a 1.
	 * @param position of the attribute in the group.
	 * @param positionG group position.
	 * @return position in the group of this attribute in the matrix.
	 * @see countAttributesInGroup
	 */
	public int getPositionAttributeInGroup(int position,int positionG) {
		return((AttributeGroup)groups.get(positionG)).getPositionOfAttribute(position);
	}
	
	/**
	 * Return the minimum value of the numerical attribute belong to the sent group.
	 * @param groupName group name.
	 * @return minimum value.
	 * @see getMaxValueOfAttributesInGroup
	 */
	public double getMinValueOfAttributesInGroup(String groupName) {
		int nAttributes=getWidth();
		// With no attribute in the group, or only NaN values, the result stays +infinity.
		double min=Double.POSITIVE_INFINITY;
		
		for (int i=0;i<nAttributes;i++) {
			Attribute a=getAttribute(i);
			String gName=a.getGroup();
		
			if (gName.equals(groupName)) {
				double aValue=getAttributeValue(i);
				
				/* I exclude the undefined value. */
				if (!Double.isNaN(aValue) && min>aValue)
					min=aValue;
			}
		}
		
		return min;
	}
	
	/**
	 * Return the maximum value of the numerical attribute belong to the sent group.
	 * @param groupName group name.
	 * @return maximum value.
	 * @see getMinValueOfAttributesInGroup
	 */
	public double getMaxValueOfAttributesInGroup(String groupName) {
		int nAttributes=getWidth();
		// With no attribute in the group, or only NaN values, the result stays -infinity.
		double max=Double.NEGATIVE_INFINITY;
		
		for (int i=0;i<nAttributes;i++) {
			Attribute a=getAttribute(i);
			String gName=a.getGroup();
		
			if (gName.equals(groupName)) {
				double aValue=getAttributeValue(i);
				
				/* I exclude the undefined value. */
				if (!Double.isNaN(aValue) && max<aValue)
					max=aValue;
			}
		}
		
		return max;
	}
	
	/**
	* Add an equivalent attribute, is say an attribute that have the same sid and same
	* number of objects, but this as the same order that the current matrix but have
	* a different size (in other processes the unknow values can be removed).
	* @param m2 matrix where search the attribute.
	* @param positionAttribute position of the attribute.
	*/
	public void addAnEquivalenAttribute(Matrix m2,int	positionAttribute) {
		int index=0;
		int nO1=getHeight();
		int nO2=m2.getHeight();
		Attribute a=m2.getAttribute(positionAttribute);
		String id1="";
		String id2="";
				
		/* First add the attribute, unselected. */
		Attribute a2=new Attribute(a.getId());
		a2.setCategorical(a.isCategorical());
		putAttribute(getWidth(),a2);
		
		/* Add all the values. */
		for (int i=0;i<nO2;i++) {
			if (index<nO1) {
				id1=m2.getIdObject(i);
				int j;
				
				for (j=index;j<nO1;j++) {
					id2=getIdObject(j);
					
					if (id1.equals(id2)) {
						if (a.isCategorical())
							((MatrixObject)objects.get(j)).putStringValue(getWidth(),m2.getValue(i,positionAttribute));
						else
							((MatrixObject)objects.get(j)).putValue(getWidth(),m2.getFloatValue(i,positionAttribute));
					}
					else {
						/* Stop at the first object with a different id. */
						index=j;
						j=nO1+1;
					}
				}
				
				/* If all the object has been checked. */
				if (j==nO1)
					index=nO1;
			}
		}
	}
	
	/**
	 * Apply an operation (sum, substraction, maximum or minimum) beetween two numerical
	 * attribute and put the resulting value in a new numerical attribute named
	 * 'newAttributeName', which is created at the position 'operationPosition' before
	 * applying the operation.
	 * @param typeOfOperation operation to apply: 1 {sum}, 2 {substraction}, 3 {maximum}, 4 {minimum}.
	 * @param positionAttribute1 position of the 1 attribute.
	 * @param positionAttribute2 position of the 2 attribute.
	 * @param operationPosition where the new attribute will be put.
	 * @param newAttributeName name of the new atributte.
	 * @see addAnEquivalenAttribute
	 */
	public void applyOperation(int typeOfOperation,int positionAttribute1,int positionAttribute2,
							   int operationPosition,String newAttributeName) {
		int nObjects=getHeight();
		Attribute a=null;
		double newValue=0;
		
		/* First I create the new attribute. */
		a=new Attribute(newAttributeName);
		a.setNumerical();
				
		putAttribute(operationPosition,a);
		
		for (int ro=0;ro<nObjects;ro++) {
			MatrixObject m=(MatrixObject)objects.get(ro);
			
			// Both operands are read from the object before putValue places the new column in it,
			// so the positions refer to the columns as they were before this call.
			double v1=m.getFloatValue(positionAttribute1);
			double v2=m.getFloatValue(positionAttribute2);
			
			// For example v1=7 and v2=3 give 10 for 1, 4 for 2, 7 for 3 and 3 for 4.
			switch(typeOfOperation) {
				case 1:
					newValue=v1+v2;
					break;
				case 2:
					newValue=v1-v2;
					break;
				case 3:
					newValue=max(v1,v2);
					break;
				case 4:
					newValue=min(v1,v2);
					break;
			}
			
			m.putValue(operationPosition,newValue);
		}
	}
	
	/**
	 * Determine the type (numerical or categorical) of each atribute.
	 * @see isCategoricalAttribute
	 */
	public void setTypeOfEachAttribute() {
		int nAt=getWidth();
		Attribute a;
		
		for (int i=0;i<nAt;i++) {
			// The type is decided from the cell contents and existing values are converted to
			// match it.
			if (isCategoricalAttribute(i)) {
				a=(Attribute)attributes.get(i);
				
				/* If is categorical and not is set to categorical type. */
				if (!a.isCategorical())
					numericalToCategorical(i);
			}
			else { 
				a=(Attribute)attributes.get(i);
				
				/* If is numerical and is set to categorical type. */
				if (a.isCategorical())	
					categoricalToNumerical(i);
			}
		}
	}
	
	/**
	* Search in all the column if any value is not a number, if this happen the 
	* function return true.
	* @param column column to compute.
	* @return true if some value of the column is not a number.
	*/
	public boolean isCategoricalAttribute(int column) {
		int nObjects=getHeight();
	
		for (int r=0;r<nObjects;r++) {
			String value=getValue(r,column);
			
			// Only a result of 1 makes the column categorical, so a column holding nothing but "?"
			// or empty cells stays numerical.
			if (whatIsIt(value)==1) 
				return true;
		}
		
		return false;
	}
	
	/**
	* Put the type of the attribute.
	* @param position the position of the attribute in the attribute vector.
	* @param type new type of the attribute.
	*/
	public void setTypeOfAttribute(char type,int position) {
		Attribute a=(Attribute)attributes.get(position);
		
		if (type=='N')
			a.setNumerical();
		else
			a.setCategorical();
	}
	
	/**
	* Add for each atribute their Q variance.
	*/
	public void setForEachAttributeTheQVariance() {
		int nAttributes=getWidth();
		int nObjects=getHeight();
		// Sample variance with divisor n-1: values 2, 4, 6 have mean 4 and give (4+0+4)/2 = 4.
		int n1=nObjects-1;
		double q;
			
		// Means are recomputed first because the variance depends on them, and they leave NaN
		// values out.
		addMeansOfAttributes();
			
		for (int i=0;i<nAttributes;i++) {
			Attribute a=(Attribute)attributes.get(i);
			q=0;
			
			/* Is not a categorical type. */
			if (!a.isCategorical()) {
				/* I calculate the quadratic variance. */	
				double x=a.getMean();
					
				for (int j=0;j<nObjects;j++) {
					double atValue=getFloatValue(j,i);
					if (!Double.isNaN(atValue)) q+=(Math.pow(atValue-x,2))/n1; 
				}
		
				// A variance of zero is stored as 1, so a constant column never carries a zero
				// variance.
				if (q!=0)
					a.setQVariance(q);
				else
					a.setQVariance(1);
			}
		}
	}
	
	/**
	 * For all the numerical attributes, I search the maximum value and the minimum value
	 * and set the difference in the attribute. If the difference is zero, 1 is set.
	 */
	public void setForEachNumAttributeTheMaxDifference() {
		int nAttributes=getWidth();
		int nObjects=getHeight();
		double max,min,valor;
		
		for (int j=0;j<nAttributes;j++) {
			Attribute a=(Attribute)attributes.get(j);
			max=Double.NEGATIVE_INFINITY;
			min=Double.POSITIVE_INFINITY;
			
			/* Is not a categorical type. */
			if (!a.isCategorical()) {	
				for (int i=0;i<nObjects;i++) {
					valor=getFloatValue(i,j);
					
					if (max<valor)
						max=valor;
					
					if (min>valor)
						min=valor;
				}
				
				// For example values 3 and 7 give 4; a constant column gives 1.0 instead of 0.
				if (max-min!=0)
					a.setMaxDifference(max-min);
				else
					a.setMaxDifference(1.0);
			}
		}
	}
	
	/**
	 * Return the position when the atribute named 'name' is in the atribute vector.
	 * @param name the of the attribute.
	 * @return the position of the attribute with the name 'name'.
	 */
	public int getPossitionOfAttribute(String name) {
		int nA=getWidth();
		
		for (int i=0;i<nA;i++)
			if (((Attribute)attributes.get(i)).getId().equals(name))
				return i;
		
		return -1;
	}
	
	//functions that make operations with objects
	/**
	 * Put the id MatrixObject 'o' in the position 'position' of the object vector.
	 * @param position position of the object.
	 * @param o sid of the matrix object.
	 * @see putIdAttribute
	 * @see putObject
	 */
	public void putIdObject(int position,String o) {
		MatrixObject object=(MatrixObject)objects.get(position);
		object.setId(o);
	}
	
	/**
	 * Put the object with the 'id' in the 'position' position of the object vector.
	 * @param position the position of the MatrixObject in the MatrixObject vector.
	 * @param id the id of the new MatrixObject.
	 * @see putIdObject
	 * @see putAttribute
	 */
	public void putObject(int position,String id) {
		// The object is sized to the current number of attributes, so attributes should be in
		// place before objects are created.
		MatrixObject object=new MatrixObject(id,attributes.size());
		objects.add(position,object);
	}
	
	/**
	 * Put the MatrixObject in the 'position' position of the MatrixObject vector.
	 * @param position position of the MatrixObject in the MatrixObject vector.
	 * @param object new MatrixObject.
	 */
	public void putObject(int position,MatrixObject object) {
		objects.add(position,object);
	}
		
	/** 
	 * Create an MatrixObject whit the sent object id and put it in position "position" in 
	 * the MatrixObject vector. In all the column (attributes), the value put is "?".
	 * @param position the position of the nre object.
	 * @param id the id of the new object.
	 */
	public void putObjectWithoutValues(int position,String id) {
		int nAttributes=getWidth();
		MatrixObject o=new MatrixObject(id,nAttributes);
				
		// Categorical columns get "?" and numerical ones NaN, the two forms getValue reads as
		// undefined.
		for (int j=0;j<nAttributes;j++) {
			if (isCategorical(j))
				o.putStringValue(j,"?");
			else
				o.putFloatValue(j,Double.NaN);
		}
			
		// A position at or past the end appends the object instead of throwing.
		if (position<getHeight())
			objects.insertElementAt(o,position);
		else
			objects.addElement(o);
	}

	/**
	 * Use this to deselect one object.
	 * @param position position of the object in the MatrixObject vector.
	 */
	public void deselectObject(int position) {
		MatrixObject o=(MatrixObject)objects.get(position);
		o.deselect();
	}
	
	/**
	 * Use this to deselect all objects.
	 */
	public void deselectAllObjects() {
		int nObjects=getHeight();
	
		for (int ro=0;ro<nObjects;ro++) {
			MatrixObject o=(MatrixObject)objects.get(ro);
			o.deselect();
		}
	}
	
	/**
	 * To delete the object in the position 'position' in the MatrixObject vector.
	 * @param position position of the object in the MatrixObject vector.
	 */
	public void removeObject(int position) {
		((MatrixObject)objects.get(position)).clear();
		// The object is cleared before it is removed; quitObject removes without clearing.
		objects.remove(position);
	}
	
	/**
	 * To delete the object in the position 'position' of the MatrixObject vector but not
	 * clean the object. This is useful if the object is also in other matrix, because
	 * its values are still used there.
	 * @param position position of the object in the MatrixObject vector.
	 */
	public void quitObject(int position) {
		// Removes the object without clearing it, for objects that another matrix still holds, as
		// getSubMatrixByClass produces.
		objects.remove(position);
	}
	
	/**
	 * To get the number of selected objects.
	 * @return the number of selected objects.
	 */
	public int getNumberOfObjectsSelected() {
		int nObjects=getHeight();
		int nSObjects=0;
		
		for (int ro=0;ro<nObjects;ro++) {
			MatrixObject o=(MatrixObject)objects.get(ro);
			
			if (o.isSelected())
				nSObjects++;
		}
			
		return nSObjects;
	}
	
	/**
	 * To know if one object is selected at least.
	 * @return true if some object is selected.
	 * @see isObjectSelected
	 */
	public boolean existObjectSelected() {
		int nObjects=getHeight();
		
		for(int ro=0;ro<nObjects;ro++) {
			if (isObjectSelected(ro))
				return true;
		}
		
		return false;
	}
	
	/**
	* Return the position in the object vector of the object that represent with
	* id 'name'.
	* @param name the id.
	* @return the position of the object with id 'name' in the vector.
	*/
	public int getObjectPosition(String name) {
		int nO=getHeight();
		
		for (int i=0;i<nO;i++) {
			String o=getIdObject(i);
			
			if (o.equals(name))
				return i;
		}
		
		return -1;
	}
	
	/**
	 * This function put the object in one class, it is assumed that all the classes
	 * are in the classes vector.
	 * @param object position of the object.
	 * @param idClass position of the class.
	 */
	public void addObjectToClass(int object,int idClass) {
		// A class index of -1 leaves the object without a class; any other index must be a valid
		// position in the classes vector.
		if (idClass==-1) {
			MatrixObject o=(MatrixObject)objects.get(object);
			o.addClass("");
			o.setPositionOfClass(-1);
		}
		else {
			CLass c=(CLass)classes.get(idClass);
			MatrixObject o=(MatrixObject)objects.get(object);
			o.addClass(c.getName());
			o.setPositionOfClass(idClass);
		}
	}
	
	/**
	* Return true if exist any object without belong to any class.
	* @return true if exist any object without belong to any class.
	*/
	public boolean existObjectWithOutClass() {
		int nObjects=getHeight();
		
		for (int ro=0;ro<nObjects;ro++) {
			MatrixObject o=(MatrixObject)objects.get(ro);
			
			if (o.getClassName().equals(""))
				return true;
		}
		
		return false;
	}
	
	/**
	* Use this to get one object from the objects vector.
	* @param position position of the object in the objects vector.
	* @return the object in the position position of the objects vector.
	*/
	public MatrixObject getObject(int position) {
		return ((MatrixObject)objects.get(position));
	}
	
	/**
	 * Remove the last object.
	 * @see removeObject
	 */
	public void removeLastObject() {
		int nObjects=getHeight();
		removeObject(nObjects-1);
	}
	
	/**
	 * Return the class of the object represented by position. If the object does not
	 * belong to any class return "".
	 * @param position position of the object in the MatrixObject vector.
	 * @return the class in which is contained the MatrixObject.
	 */
	public String getObjectClass(int position) {
		MatrixObject o=(MatrixObject)objects.get(position);
		return o.getClassName();
	}
	
	/**
	 * Return true if the MatrixObject is selected.
	 * @param position position of the object in the MatrixObject vector.
	 * @return state of the selection MatrixObject.
	 */
	public boolean isObjectSelected(int position) {
		MatrixObject o=(MatrixObject)objects.get(position);
		return o.isSelected();
	}
	
	/**
	 * To select the MatrixObject that is the position 'position' in the MatrixObject vector.
	 * @param position position of the object in the MatrixObject vector.
	 */
	public void selectObject(int position) {
		MatrixObject o=(MatrixObject)objects.get(position);
		o.select();
	}
	
	/**
	 * Return the position in the vector of the first object that is selected.
	 * @return the position of the object that is selected. If no object is selected return -1.
	 * @see isObjectSelected
	 */
	public int getFirstObjectSelected() {
		int nObjects=getHeight();
		
		for (int i=0;i<nObjects;i++) {
			MatrixObject o=(MatrixObject)objects.get(i);
			if (o.isSelected())
				return i;
		}
		
		return -1;
	}
	
	/**
	 * Set the position of each objecte to it position in the MatrixObject vector.
	 * @see addObjectAtPosition
	 */
	public void setPositionOfEachObject() {
		int nObjects=getHeight();
	
		for (int i=0;i<nObjects;i++) {
			MatrixObject o=(MatrixObject)objects.get(i);
			o.setPosition(i);
		}
	}
	
	/**
	 * Return the position in the vector of the class assigned to the object
	 * (in the position position in the vector) of the matrix.
	 * @param position the position of the object in the object vector.
	 * @return the position of the class of the object in the class vector.
	 */
	public int getClassOfObject(int position) {
		MatrixObject o=(MatrixObject)objects.get(position);
		
		return o.getPositionOfClass();
	}
	
	/**
	 * Return the object in the position 'position' of this class. The user must be sure
	 * that the class has the sent number of objects.
	 * @param classPosition the position of the class.
	 * @param position the position of the object in the class.
	 * @return the object that is in the position 'position' of the class that is in the
	 * 'classPosition' position.
	 */
	public int getObjectInClassAtPosition(int classPosition,int position) {
		int nObjects=getHeight();
		int nO=0;
		
		// Returns the matrix index of the position-th object of the class: if the class's objects
		// sit at rows 1, 4 and 6, a position of 2 gives 6. Returns -1 when the class has fewer
		// objects.
		for (int ro=0;ro<nObjects;ro++) {
			int posClass=getClassOfObject(ro);
			
			if (posClass==classPosition) {
				if (nO==position)
					return ro;
				else
					nO++;
			}
		}
		
		return -1;
	}
	
	/**
	 * This function search the "position" object of the class that is in position "classPosition"
	 * of the class list, starting the search at the object "firstObject".
	 * @param classPosition position of the class of the object that we want to find.
	 * @param position position of the object that we want to find.
	 * @param firstObject first object of the class in the object vector.
	 * @return the position in the vector of the object.
	 * @see getObjectInClassAtPosition
	 */
	public int getObjectInClassAtPositionFrom(int classPosition,int position,int firstObject) {
		int nObjects=getHeight();
		int nO=0;
		
		// Counting starts at firstObject, so position is relative to that row and not to the whole
		// class.
		for (int ro=firstObject;ro<nObjects;ro++) {
			int posClass=getClassOfObject(ro);
			
			if (posClass==classPosition) {
				if (nO==position)
					return ro;
				else
					nO++;
			}
		}
		
		return -1;
	}
	
	/**
	 * Put the position of each class at all the object that belong to that class. We assume
	 * that the class vector is build.
	 * @see getClassOfObject
	 */
	public void putThePositionOfEachClassInTheirObjects() {
		int nClasses=getNumberOfClasses();
		int nObjects=getHeight();
		
		// Recomputes each object's class position from its class name; a name that is empty or not
		// in the class vector gives -1.
		for (int i=0;i<nObjects;i++) {
			MatrixObject o=(MatrixObject)objects.get(i);
			
			String nameClass=o.getClassName();
			
			if (!nameClass.equals("")) {
				boolean sw=true;
				
				for (int j=0;j<nClasses;j++) {
					if (getClassName(j).equals(nameClass)) {
						o.setPositionOfClass(j);
						j=nClasses;
						sw=false;
					}
				}
				
				if (sw)
					o.setPositionOfClass(-1);
			}
			else
				o.setPositionOfClass(-1);
		}
	}
	
	/**
	* Return the number of objects of a certain class.
	* @param position the position of the class.
	* @return number of objects.
	* @see setNumberOfObjectsInEachClass
	*/
	public int nObjectsOfClass(int position) {
		CLass c=(CLass)classes.get(position);
		return c.getNObjects();
	}
	
	/**
	* Set for each cluster the number of objects.
	* @see nObjectsOfClass
	*/
	public void setNumberOfObjectsInEachClass() {
		int nClasses=getNumberOfClasses();
		
		for (int i=0;i<nClasses;i++) {
			CLass c=(CLass)classes.get(i);
			c.setNObjects(getNumberOfObjectsInClass(i));
		}
	}
	
	/**
	* Return the position in the class vector of the first class that have two or
	* more objects. If all the classes have only one object return -1.
	* @return position of the first class that have two or more objects.
	* @see nObjectsOfClass
	*/
	public int getFirstClassHas2OrMoreObjects() {
		int nClasses=classes.size();
		
		int sw=-1;
		CLass c;
		
		for(int i=0;i<nClasses;i++) {
			c=(CLass)classes.get(i);
			if (c.getNObjects()>1) {
				sw=i;
				i=nClasses+1;
			}
		}
		
		return sw;
	}
	
	/**
	* Return the number of objects that belong to the class in the sent position.
	* @param position position of the certain class in the classes vector.
	* @return the number of object that have the same class named.
	* @see existObjectsInClass
	*/
	public int getNumberOfObjectsInClass(int position) {
		int nObjects=getHeight();
		int nE=0;
		
		/* I select the certain class for avoid make this search object by object. */
		String nameClass=((CLass)classes.get(position)).getName();
		
		for (int i=0;i<nObjects;i++) {
			MatrixObject o=getObject(i);
			
			if (o.getClassName().equals(nameClass))
				nE++;
		}
		
		return nE;
	}
	
	/**
	* Return true if there are some object in the matrix assigned to the class in
	* the 'position' position.
	* @param position position of the certain class in the classes vector.
	* @return true if exist any object that have the same class named.
	* @see getNumberOfObjectsInClass
	*/
	public boolean existObjectsInClass(int position) {
		int nObjects=getHeight();
		boolean sw=false;
		
		/* I select the certain class for avoid make this search object by object. */
		String nameClass=((CLass)classes.get(position)).getName();
		
		for (int i=0;i<nObjects;i++) {
			MatrixObject o=getObject(i);
			
			if (o.getClassName().equals(nameClass)) {
				i=nObjects+2;
				sw=true;
			}
		}
		
		return sw;
	}
	
	/**
	 * @return the Id of the object that is in the position 'position' of the MatrixObject vector.
	 * @param position position of the MatrixObject in the MatrixObject vector.
	 */
	public String getIdOfObject(int position) {
		MatrixObject object=getObject(position);
		return object.getId();
	}
	
	/**
	* Add an object to the end of the object list.
	* @param o the object that will be added.
	*/
	public void addObject(MatrixObject o) {
		objects.add(o);
	}
	
	/**
	* Add the object at the sent position.
	* @param position the position where the object will put it.
	* @param o the object that will be added.
	* @see setPositionOfEachObject
	*/
	public void addObjectAtPosition(int position, MatrixObject o) {
		// A position at or past the end appends the object instead of throwing.
		if (position<getHeight())
			objects.insertElementAt(o,position);
		else
			objects.addElement(o);
	}	
	
	/**
	* Return true if some numerical attribute has a value that is not a number.
	* @return true if exist some undefined numerical value.
	*/
	public boolean existIndefiniteNumericalValues() {
		int nAttributes=getWidth();
		int nObjects=getHeight();
	
		for (int j=0;j<nAttributes;j++) {
			if (!isCategorical(j)) {
				for (int i=0;i<nObjects;i++) {
					Double d=new Double(getFloatValue(i,j));
				
					if (d.isNaN())
						return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * To set the size of the objects and attributes vector to be the same that
	 * the current vector size in order to minimize the vector storage.
	 */
	public void trimToSize() {
		// Reduces the capacity of each vector to its current size, including every object's own
		// storage.
		attributes.trimToSize();
		objects.trimToSize();
		
		/* Now I use the same to all the objects. */
		int nObjects=getHeight();
		
		for (int i=0;i<nObjects;i++) {
			MatrixObject o=(MatrixObject)objects.get(i);
			o.trimToSize();
		}
	}
	
	/**
	 * Change one numerical attribute to categorical.
	 * @param position position of the attribute.
	 */
	public void numericalToCategorical(int position) {
		// Values are converted only when the current type differs, while the type is set in every
		// case.
		if (!isCategorical(position)) {
			for (int i=0;i<getHeight();i++)
				((MatrixObject)objects.get(i)).convertToString(position);
		}
		
		setCategoricalAttribute(position);
	}
	
	/**
	 * Change one categorical attribute to numerical.
	 * @param position position of the attribute.
	 */
	public void categoricalToNumerical(int position) {
		if (isCategorical(position)) {
			for (int i=0;i<getHeight();i++)
				((MatrixObject)objects.get(i)).convertToNumber(position);
		}
		
		setNumericalAttribute(position);
	}
	
	/**
	 * Return true if exist any categorical attribute.
	 * @return true if exist any categorical attribute
	 */
	public boolean existCategoricalAttributes() {
		int i;
		int nAttributes=getWidth();
		
		for (i=0;i<nAttributes;i++) {
			if (isCategorical(i)==true)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Return true if exist any numerical attribute.
	 * @return true if exist any numerical attribute
	 */
	public boolean existNumericalAttributes() {
		int nAttributes=getWidth();
		
		for (int i=0;i<nAttributes;i++) {
			if (isCategorical(i)==false)
				return true;
		}
		
		return false;
	}
	
	/**
	 * To know if some object have well defined the categorical values.
	 * @param pos the position of the categorical attribute.
	 * @return true if the categorical values are defined otherwise return false.
	 * @see isCategoricalAttribute
	 */
	public boolean existCategoricalValue(int pos) {
		int nObjects=getHeight();
		
		/* Searh categorical values. */
		for (int ro=0;ro<nObjects;ro++) {
			MatrixObject o=(MatrixObject)objects.get(ro);
			
			if (o.isCategorical(pos)==1)
				return true;
		}
		
		return false;
	}
		
	/**
	 * Return true if the position "position" of the attribute vector is categorical.
	 * @param position position of the attribute.
	 * @return true if the attribute is categorical.
	 * @see setNumericalAttribute
	 * @see putAttribute
	 */
	public boolean isCategorical(int position) {
		return((Attribute)(attributes.get(position))).isCategorical();
	}
	
	/**
	 * Put the name of the first column, replacing the spaces by '-'.
	 * @param id the new name of the first column.
	 */
	public void putIdFirstColumn(String id) {
		// Spaces become '-', so "my id" is stored as "my-id"; setIdFirstAttribute stores the text
		// unchanged.
		idFirstColumn=id.replace(' ','-');
	}
		
	/**
	* Set the word of the first column.
	* @param s the new word of the first column.
	*/
	public void setIdFirstAttribute(String s) {
		this.idFirstColumn=s;
	}
	
	/**
	 * Return the the first column.
	 * @return the name of the first column if exist.
	 * @see idFirstColumn
	 */
	public String getIdFirstColumn() {
		return idFirstColumn;
	}
	
	/**
	 * Put the new value in the "n" position of the object vector, attribute number m, the two
	 * parameters (n and m) must be available in the vectors.
	 * @param row value of 'n'.
	 * @param column value of 'm'.
	 * @param value the new value that we want to add.
	 */
	public void setValue(int row,int column, String value) {
		MatrixObject o=(MatrixObject)objects.get(row);
		// The value must not be empty after trimming, since charAt(0) is read. Any numerical value
		// beginning with '?' becomes NaN here, while putValue treats only the exact string "?" as
		// undefined.
		String v=value.trim();
		
		if (isCategorical(column))
			o.setStringValue(column,v);
		else {
			if (v.charAt(0)!='?')
				o.setValue(column,v);
			else
				o.setValue(column,Double.NaN);
		}
	}

	/**
	* This function put the value to ti particular attribute type (numerical or
	* categorical).
	* @param row row in the object vector.
	* @param column column in the attribute vector.
	* @param value the new value.
	*/
	public void putValue(int row, int column, String value) {
		MatrixObject o=(MatrixObject)objects.get(row);
		
		if (((Attribute)(attributes.get(column))).isCategorical())
			o.putStringValue(column,value);
		else {
			// Only the exact string "?" is stored as NaN; other text goes through putFloatValue
			// unchanged.
			if (!value.equals("?"))
				o.putFloatValue(column,value);
			else
				o.putFloatValue(column,Double.NaN);
		}
	}
	
	/**
	* return the objects vector.
	* @return the objects vector.
	*/
	public Vector getObjects() {
		// The live objects vector; changes made to it are seen by the matrix.
		return objects;
	}
		
	/**
	* return the attributes vector.
	* @return the attributes vector.
	* @see getAttribute
	*/
	public Vector getAttributes() {
		// The live attributes vector; changes made to it are seen by the matrix.
		return attributes;
	}
	
	/**
	* Return the number of MatrixObject in the matrix.
	* @return the number of MatrixObject in the matrix.
	* @see getWidth
	*/
	public int getHeight() {
		return objects.size();
	}
	
	/**
	* Return the number of attributes in the matrix.
	* @return the number of attributes in the matrix.
	* @see getHeight
	*/
	public int getWidth() {
		return attributes.size();
	}
	
	/** 
	* Return the float value of the MatrixObject 'n'.
	* @param row row of value.
	* @param column column of value.
	*/
	public double getFloatValue(int row, int column) {
		double value;
		MatrixObject o=(MatrixObject)objects.get(row);
		value=o.getFloatValue(column);
		return value;
	}
	
	/** 
	* Return the String value of the MatrixObject 'n'.
	* @param row row of value.
	* @param column column of value.
	* @return the String value of the MatrixObject n and attribute m.
 	*/
	public String getValue(int row, int column) {
		double value;
		String s="";
		MatrixObject o=(MatrixObject)objects.get(row);
		
		if (((Attribute)(attributes.get(column))).isCategorical())
			s=o.getStringValue(column);
		else {
			value=o.getFloatValue(column);
			Double d=new Double(value);
			
			if (d.isNaN())
				s="?";
			else {
				// Whole numbers print without a decimal part, for example 3.0 gives "3" and 2.5
				// gives "2.5"; NaN gives "?", so numerical values written back through putValue
				// read in again the same way.
				if (d.intValue()!=d.doubleValue())
					s=d.toString();
				else
					s=s+d.intValue();
			}
		}
		
		return s;
	}
	
	/**
	* Return the MatrixObject identifier of the MatrixObject that is in the "position" position.
	* @param position position of the MatrixObject.
	* @return the id.
	* @see addObject
	* @see addObjectAtPosition
	*/
	public String getIdObject(int position) {
		// A position past the end gives null instead of throwing; a negative position still throws
		// from Vector.
		if (position<objects.size()) {
			MatrixObject o=(MatrixObject)objects.get(position);
			return o.getId();
		}
		else
			return null;
	}
	
	/**
	 * Return a synthetic object that represent all the objects that are belong to
	  * the sent class.
	 */
	public MatrixObject getRepresentativeObjectOfClass(int position) {
		int nAttributes=getWidth();
		double average=0.0;
		// The divisor is the count stored in the class, so setNumberOfObjectsInEachClass must be
		// current; for example a sum of 12 over 3 objects gives an average of 4.
		int nObjects=nObjectsOfClass(position);
		String className=getClassName(position);
		MatrixObject o;
		
		// The representative object takes the class name as its id; categorical columns take the
		// most frequent value and numerical columns the mean.
		o=new MatrixObject(className,getWidth());
		
		for (int i=0;i<nAttributes;i++) {
			if (isCategorical(i))
				o.putStringValue(i,getMoreFrequentValue(i,position));
			else {
				average=sumValuesOfClass(position,i)/nObjects;
				o.putValue(i,average);
			}
		}
		
		return o;
	}
	
	/**
	* Return the MatrixAttribute identifier of the MatrixObject that is in the "position" position.
	* @param position position of the MatrixAttribute.
	* @return the id.
	* @see putIdAttribute
	*/
	public String getIdAttribute(int position) {
		if (position<attributes.size()) {
			Attribute a=(Attribute)attributes.get(position);
			return a.getId();
		}
		else
			return null;
	}
	
	/**
	* Put the id String in the attribute with the identifier 'n'.
	* @param position position of the attribute.
	* @param id new identifier of the attribute.
	* @see putIdObject
	* @see putAttribute
	*/
	public void putIdAttribute(int position,String id) {
		Attribute a=(Attribute)attributes.get(position);
		a.setId(id);
	}
	
	/**
	 * For all numerical attributes set their mean value, excluding the undefined values.
	 */
	public void addMeansOfAttributes() {
		int nDefinedValues;
		int nAttributes=getWidth();
		int nObjects=getHeight();
		
		for (int j=0;j<nAttributes;j++) {
			Attribute a=(Attribute)attributes.get(j);
			
			/* Is not a categorical type. */
			if (a.isCategorical()==false) {
				double x=0;
				
				nDefinedValues=0;
				// NaN values count neither in the sum nor in the divisor: 2, NaN, 4 give a mean of
				// 3. A column without any defined value gets a mean of 0.
				for (int i=0;i<nObjects;i++) {
					double atValue=getFloatValue(i,j);
					Double d2=new Double(atValue);
					
					/* Exclude the undefined value. */	
					if (!d2.isNaN()) {
						x+=atValue;
						nDefinedValues++;
					}
				}
					
				if (nDefinedValues>0)
					a.setMean(x/nDefinedValues);
				else
					a.setMean(0);
			}
		}
	}
	
	/**
	 * Replace all the values of each numerical attribute that are not a number to the mean 
	 * value of the corresponding attribute.
	 */
	public void replaceIndefiniteValuesForTheMeanValue() {
		int nAttributes=getWidth();
		int nObjects=getHeight();
		
		for (int nColumna=0;nColumna<nAttributes;nColumna++) {
			Attribute a=(Attribute)attributes.get(nColumna);
			
			/* Is a numerical type. */
			if (!a.isCategorical()) {
				// Reads the stored mean, so addMeansOfAttributes must have run since the values
				// last changed.
				double mean=a.getMean();
				
				/* each object of the attribute. */
				for (int nRow=0;nRow<nObjects;nRow++) {
					MatrixObject o=(MatrixObject)objects.get(nRow);
					Double d=new Double(o.getFloatValue(nColumna));
					
					/* If the MatrixObject value is not a number. */
					if (d.isNaN())
						o.setValue(nColumna,mean);						
				}
			}
		}
	}
	
	/**
	 * Save in the sent file the attributes label and their alternative name.
	 * @param wf the write file where the attributes will be save.
	 * @see clearDictionary
	 */
	public void saveDictionary(WriteFile wf) throws IOException {
		String line;
		int nA=getWidth();
		
		for (int i=0;i<nA;i++) {
			Attribute a=(Attribute)attributes.get(i);
			String alternative=a.getAlternativeId();
			
			// Only attributes that have an alternative name are written, one "id alternative" line
			// each.
			if (!alternative.equals("")) {
				line=a.getId()+" "+alternative;
				wf.writeLine(line);
			}
		}
	}
		
	/**
	 * @return true if exist some attribute with alternative name.
	 */
	public boolean existSomeAlternativeName() {
		int nA=getWidth();
		
		for (int i=0;i<nA;i++) {
			Attribute a=(Attribute)attributes.get(i);
			String alternativeId=a.getAlternativeId();
			
			if (!alternativeId.equals(""))
				return true;
		}
		
		return false;
	}
		
	/**
	 * Eliminate all the alternative names.
	 * @see saveDictionary
	 */
	public void clearDictionary() {
		int nA=getWidth();
		
		for (int i=0;i<nA;i++) {
			Attribute a=(Attribute)attributes.get(i);
			a.setAlternativeId("");
		}
	}
	
	/**
	 * Calculate the biggest value; a missing (NaN) value gives NaN.
	 */
	private double max(double v1, double v2) {
		return(Math.max(v1,v2));
	}
	
	/**
	 * Calculate the lowest value; a missing (NaN) value gives NaN.
     */
	private double min(double v1, double v2) {
		return(Math.min(v1,v2));
	}
	
	/**
	 * Return -1 for an empty or undefined ("?") value, 1 if the value is not a number
	 * and 0 otherwise.
	 */
	private int whatIsIt(String cad) {
		// Classifies one cell: -1 for "" or a lone "?", 1 as soon as one character is not a digit,
		// '.', ',' or '-', otherwise 0. For example "-3,5" gives 0, "1e5" gives 1 and "?" gives
		// -1.
		boolean sw=false;
		int i=0;
		
		char cc;
		
		if (cad.length()==0)
			return -1;
		
		if (cad.charAt(0)=='?' && cad.length()==1)
			return -1;
		
		i=0;
		
		/* I verify one by one all the characters. */
		while (i<cad.length()) {
			cc=cad.charAt(i);
			
			/* If the character isn't a digit or is not the characters '.',',' and '-' then I assume
			   is not a number. */
			if (!Character.isDigit(cc) && cc!='.' && cc!=',' && cc!='-') {
				sw=true;
				i=cad.length();
			}
			i++;
		}
		
		if (sw==true)
			return 1;
		else
			return 0;
	}
}
