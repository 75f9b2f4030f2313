/*
 * Computes, for each group of attributes, the mean of every attribute per class, writes a LaTeX
 * picture with one panel per group in which each class is a polyline through its means, then runs
 * latex on that file, all on its own thread. The constructor sizes the per-group and per-class
 * arrays and opens the output file. run first fills the arrays through iniValues, then lays out
 * the panels, calls drawExternalLines for the axes and DibujarRecuadroMedias for the class legend,
 * and draws the lines. Progress and failure go through the shared LongTaskInformation, and
 * getErrorMessage returns the text run sets when it fails.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

//- Relations:
//   - It creates a thread class to execute the method run.
//
//- Utilisation:
//
//   Vac vac;
//
//   vac = new Vac(matrix, info, longTaskInfo);
//   vac.start();
//	
//

public class Vac
	extends Thread {

    /**
     * Picture size in picture units; run passes them as LPY, LPX in horizontal orientation and as
     * LPX, LPY / 2 otherwise.
     */
    static private final int LPX = 550;
    static private final int LPY = 800;
    /**
     * Counts of dashed, continuous and colour line styles; class lines pick a style by index
     * modulo these. NCONT_LINES also sizes the Y label array, which allows at most ten Y
     * divisions.
     */
    static private final int NDISC_LINES = 4;
    static private final int NCONT_LINES = 11;
    static private final int NCOLOR_LINES = 15;

    /**
     * Whole-number bounds over every group and class, set by iniValues.
     */
    private double vmaxYOfGraphic;
    private double vminYOfGraphic;
	/**
	 * Per group and class, the floored minimum and ceiled maximum of that class's attribute
	 * values, widened when equal.
	 */
	private double vmaxY[][];
	private double vminY[][];
	/**
	 * Indexed by group, class and attribute position within the group; the last dimension is the
	 * largest group size, so smaller groups leave trailing cells untouched.
	 */
	private double vmean[][][];
	private double vsum[][][];
	private Matrix matrix;
	private LongTaskInformation longTaskInfo;
	private WriteFile fileOut;
	private String errorMessage = "";
	private GraphicInformation info;
	private WriteGraphicFile draw;
	/**
	 * Largest attribute count of any group; sizes the last dimension of vmean and vsum and the
	 * shared x-position array in run.
	 */
	private int maxNumberOfAttributesInGroup = 0;

	//
	// This method allows us to create an instance of the class Vac
	//

	public Vac(Matrix matrix, GraphicInformation info, LongTaskInformation
		longTaskInfo) throws IOException {
		int numberOfGroups = matrix.getNumberOfGroups();
		int numberOfClasses = matrix.getNumberOfClasses();

		this.vmaxY = new double[numberOfGroups][numberOfClasses];
		this.vminY = new double[numberOfGroups][numberOfClasses];

		for (int grup = 0; grup < numberOfGroups; grup++) {
			int numberOfAttribsInGroup = matrix.countAttributesInGroup(grup);
			if (numberOfAttribsInGroup > this.maxNumberOfAttributesInGroup) {
				this.maxNumberOfAttributesInGroup = numberOfAttribsInGroup;
			}
		}

		this.vmean = new
			double[numberOfGroups][numberOfClasses][this.maxNumberOfAttributesInGroup];
		this.vsum = new
			double[numberOfGroups][numberOfClasses][this.maxNumberOfAttributesInGroup];
		this.matrix = matrix;
		this.longTaskInfo = longTaskInfo;
		this.info = info;

		// Progress runs on a 0 to 100 scale: iniValues sets 1, 2, 6 and 10, run sets 15, 45 and
		// 46, then adds one per latex output line.
		longTaskInfo.setLengthOfTask(100);
		// The output file is opened once here; run writes through fileOut and through draw, which
		// wraps it, and closes it at the end.
		this.fileOut = new WriteFile(info.getFile());
		this.draw = new WriteGraphicFile(this.fileOut);
	}

	//
	// In this method we look for the mediums, the ends labels
	//  and axis for drawing the diagrames.
	//

	public void run() {
		int numberOfGroups;
		int numberOfClasses;
		int graphWidth;
		int graphHeight=200;
		int posInGraph=0;
		double xPos[];
		double maxMeanValue; 
		double minMeanValue; 
		double valueOfMean;
		double before=0;
		double beforeY=0;
		double yPos=0;

		numberOfGroups = this.matrix.getNumberOfGroups();
		numberOfClasses = this.matrix.getNumberOfClasses();
		// Shared with drawExternalLines, which fills it with the x coordinate of each attribute of
		// the current group before that group's lines are drawn.
		xPos = new double[this.maxNumberOfAttributesInGroup];
		maxMeanValue = Double.NEGATIVE_INFINITY;
		minMeanValue = Double.POSITIVE_INFINITY;

		// Means must exist before the common scale is searched below.
		this.iniValues();

		try {
			this.draw.putHeader(this.info.getOrientation(), this.info.getColor());
			this.draw.putBeginFigure(this.info.getTitle());

			if (this.info.getOrientation() == 'H') {
				this.draw.putBeginPicture(LPY, LPX, 0, 0);
				graphHeight = 200;
				// Each panel gets an equal share of the width left after margins and a 10-unit gap
				// per group: with 2 groups, (800 - 160 - 20) / 2 = 310 wide, and the first panel
				// starts at 800 - (320 * 2 + 100) - 30 = 30.
				graphWidth = (LPY - 160 - 10 * numberOfGroups) / numberOfGroups;
				posInGraph = LPY - ((graphWidth + 10)*numberOfGroups + 100) - 30;
				this.draw.putBeginGraphic(graphWidth, graphHeight + 50,
					posInGraph, graphHeight);
			} else {
				this.draw.putBeginPicture(LPX, LPY / 2, 0, 0);
				graphHeight = 175;
				// Here the usable width is LPY / 2 = 400: with 2 groups, (400 - 20) / 2 = 190
				// wide, starting at 550 - (200 * 2 + 120) = 30.
				graphWidth = (LPY / 2 - 10 * numberOfGroups) / numberOfGroups;
				posInGraph = LPX - ((graphWidth + 10) * numberOfGroups + 120);
				this.draw.putBeginGraphic(graphWidth, graphHeight + 50,
					posInGraph, graphHeight);
			}


			// We look for the max and min mean values.

			for (int grup = 0; grup < numberOfGroups; grup++) {
				// The first cell seeds the bounds and every later mean widens them to whole
				// numbers, so all panels share one Y scale from the floor of the lowest mean to
				// the ceiling of the highest.
				int numberOfAttribsInGroup = this.matrix.countAttributesInGroup(grup);
				for (int classes = 0; classes < numberOfClasses; classes++) {
					for (int numberOfAttributes = 0; numberOfAttributes <
						numberOfAttribsInGroup; numberOfAttributes++) {
						valueOfMean = this.vmean[grup][classes][numberOfAttributes];
						if ((grup == 0) && (classes == 0) && (numberOfAttributes ==
							0)) {
							minMeanValue = Math.floor(valueOfMean);
							maxMeanValue = Math.ceil(valueOfMean);
						}
						if (valueOfMean < minMeanValue) {
							minMeanValue = Math.floor(valueOfMean);
						}
						if (valueOfMean > maxMeanValue) {
							maxMeanValue = Math.ceil(valueOfMean);
						}
					}
				}
			}

			// Equal bounds would make the scaling below divide by zero; all means of 3.0 give a
			// scale from 2 to 4.
			if (maxMeanValue == minMeanValue) {
				maxMeanValue++;
				minMeanValue --;
			}

			this.longTaskInfo.setCurrent(15);

			// This call draws the full axes, Y scale and labels of group 0 and fills xPos for it;
			// later groups pass height 0, which draws only their X axis.
			this.drawExternalLines("",
				this.info.getLabelX(),
				this.info.getLabelY(),
				graphWidth,
				graphHeight,
				minMeanValue,
				maxMeanValue, 
				xPos, 0,
				this.info.getOrientation(),
				this.info.getDivisionsOfY());

			// We draw the box with the classes.

			if(this.info.getOrientation() == 'H')
				this.DibujarRecuadroMedias(posInGraph + (graphWidth + 10)*numberOfGroups - 30, 46, graphHeight);
			else
				this.DibujarRecuadroMedias(400, 40, graphHeight);

			// We finish the array of graphics.

			this.draw.putEndGraphic();


			// We draw the lines of each class in each diagram.

			for (int grup = 0; grup < numberOfGroups; grup++) {
				// Each group gets its own panel shifted right by graphWidth + 10 per group index;
				// the style counters restart per panel, as the legend also counts from zero.
				int numberOfAttribsInGroup = this.matrix.countAttributesInGroup(grup);
				int indexContinousLines=0;
				int indexDiscontinousLines=0;
				int indexColorLines=0;
				this.draw.putBeginGraphic(graphWidth, graphHeight, posInGraph + (graphWidth + 10)*grup, graphHeight);
				// Panels after the first draw their own border and X axis, which also refills xPos
				// for this group.
				if (grup > 0) {
					this.fileOut.writeLine("\\put(0,0){\\line(0,1){" + graphHeight
						+ "}}");
					this.drawExternalLines("", this.info.getLabelX(), 
						this.info.getLabelY(), graphWidth, 0,
						minMeanValue, maxMeanValue, xPos, grup,
						this.info.getOrientation(),
						this.info.getDivisionsOfY());
					this.fileOut.writeLine("\\put(" + graphWidth +
						",0){\\line(0,1){" + graphHeight + "}}");
					this.fileOut.writeLine("\\put(0," + graphHeight
						+ "){\\line(1,0){" + graphWidth + "}}");
				}

				this.draw.putComment("L\u00ednies de dates");
				for (int classesDrawn1 = 0; classesDrawn1 < numberOfClasses;
					classesDrawn1++) {
					for (int numberOfAttributes = 0; numberOfAttributes <
						numberOfAttribsInGroup; numberOfAttributes++) {
						// Maps the mean onto the shared scale: mean 5 on a scale from 2 to 8 with
						// height 200 gives 200 * 3 / 6 = 100.
						yPos = graphHeight * (this.vmean[grup][classesDrawn1][numberOfAttributes]
							 - minMeanValue) / (maxMeanValue - minMeanValue);

						// In the first attribute we only draw the point.

						if(0 == numberOfAttributes){
							// The first point of a class only gets a mark, so no segment joins the
							// last point of one class to the first of the next; before and beforeY
							// carry the previous point for the segments after it.
							this.draw.putCircle(xPos[numberOfAttributes], yPos, 2);
						}
						else {
							if(this.info.getColor() == false){
								// Monochrome: odd classes take a dashed style while fewer than
								// NDISC_LINES have been used, others a continuous one; classes 0,
								// 1, 2, 3 get continuous 0, dashed 0, continuous 1, dashed 1.
								if((classesDrawn1%2 != 0) 
								&& (indexDiscontinousLines < NDISC_LINES))
									this.draw.putDiscontinuosLine(before, beforeY, 
										xPos[numberOfAttributes], yPos, 
										indexDiscontinousLines%NDISC_LINES);
								else
									this.draw.putContinuosLine(before, beforeY, 
										xPos[numberOfAttributes], yPos, 
										indexContinousLines%NCONT_LINES);
							}
							else {
								this.draw.putColorLine(before, beforeY, 
									xPos[numberOfAttributes], yPos, 
									indexColorLines%NCOLOR_LINES);
							}

							this.draw.putCircle(xPos[numberOfAttributes], yPos, 2);
						}
						beforeY=yPos;
						before=xPos[numberOfAttributes];
					}
					// The counters advance by the same rule DibujarRecuadroMedias uses, so each
					// class's line style matches its legend entry.
					if(this.info.getColor() == false){
						// After NCONT_LINES continuous styles, the dashed count restarts so dashed
						// styles are reused, as in the legend. The modulo keeps every index in range.
						if((classesDrawn1%2 != 0) && (indexDiscontinousLines < NDISC_LINES))
							indexDiscontinousLines ++;
						else if(++indexContinousLines >= NCONT_LINES)
							indexDiscontinousLines = 0;
					}
					else
						indexColorLines ++;

					this.fileOut.writeLine(""); // To don't make lines too big.
				}

				this.draw.putEndGraphic();
			}


			// The document must be complete and closed before latex reads it.
			this.draw.putEndPicture();
			this.draw.putEndFigure();
			this.draw.putEndDocument();
			this.fileOut.close();

			this.longTaskInfo.setCurrent( 45 );

			// We run the latex command.

			this.longTaskInfo.setCurrent(46);

			// Nonstop mode keeps latex from waiting for input on errors; output and included files
			// use the chosen directory.
			String[] command = {
				"latex",
				"-interaction=nonstopmode",
				"--output-directory=" + this.info.getDirectory(),
				"-include-directory=" + this.info.getDirectory(),
				this.info.getFile()
			};

			Process p = Runtime.getRuntime().exec(command);

			BufferedReader in = new BufferedReader(new InputStreamReader(
				p.getInputStream()));

			String line = null;

			// Each output line is echoed and advances progress by one, capped at 99 before end()
			// is called; a capacity overflow line stops the run with its own message.
			while ((line = in.readLine()) != null) {
				System.out.println(line);

				if (this.longTaskInfo.getCurrent() < 99) {
					this.longTaskInfo.setCurrent(this.longTaskInfo.getCurrent()
						 + 1);
				}
			   if (line.startsWith ("! TeX capacity exceeded")){
						 throw new Exception("    Latex capacity exceeded.");
				}
			}

			// Progress was 46 before reading, so fewer than three output lines counts as a latex
			// failure; the empty exception gets the generic message below.
			if ( this.longTaskInfo.getCurrent() < 49 ) {
				throw new Exception ( );
			}

			in.close();

			this.longTaskInfo.end();
                                                                                                                                                
		} catch (IOException e) {
			// Any IOException in run, including one from starting or reading latex, lands here and
			// is reported as a file-creation error; the file is closed and a failed close is
			// ignored.
			try{
                          this.fileOut.close();
                        } catch (IOException e2) {}

			this.longTaskInfo.error();

			this.errorMessage = "Error occured while the program was creating the file "+this.info.getFile() +".";
                        
		} catch (Exception e) {
			// Other failures keep their message, or get the generic latex message when it is null
			// or empty.
			this.longTaskInfo.error();
			if (e.getMessage() == null || e.getMessage().length() == 0)
				this.errorMessage = "Error occured while the program was executing the external program called Latex.";
			else
				this.errorMessage = e.getMessage();
		}

	}

	//
	//  Returns the error message.
	//

	public String getErrorMessage() {
		return this.errorMessage;
	}

	//
	//  Initializate the values of the array's within the Vac class.
	//

	private void iniValues() {
		int numberOfClasses = this.matrix.getNumberOfClasses();
		int numberOfGroups = this.matrix.getNumberOfGroups();
		int posAttrib;
		this.matrix.putThePositionOfEachClassInTheirObjects();

		this.longTaskInfo.setCurrent( 1 );

		// Sums are zeroed and bounds seeded with infinities so the first value of a class replaces
		// them.
		for (int grup = 0; grup < numberOfGroups; grup++) {
			for (int classes = 0; classes < numberOfClasses; classes++) {
				int numberOfAttribsInGroup = this.matrix.countAttributesInGroup(grup);
				for (int numberOfAttributes = 0; numberOfAttributes <
					numberOfAttribsInGroup; numberOfAttributes++) {
					this.vsum[grup][classes][numberOfAttributes] = 0.0;
				}
				this.vmaxY[grup][classes] = Double.NEGATIVE_INFINITY;
				this.vminY[grup][classes] = Double.POSITIVE_INFINITY;
			}
		}

		this.longTaskInfo.setCurrent( 2 );

		int actualClass;
		int objects;

		objects = this.matrix.getHeight();

		this.vmaxYOfGraphic = Double.NEGATIVE_INFINITY;
		this.vminYOfGraphic = Double.POSITIVE_INFINITY;

		// Calculate max and min values for each class.
		for (int object = 0; object < objects; object++) {
			actualClass = this.matrix.getClassOfObject(object);

			// Objects with class -1 are left out of every bound and sum.
			if (actualClass != -1) {
				for (int grup = 0; grup < numberOfGroups; grup++) {
					int numberOfAttribsInGroup =
						this.matrix.countAttributesInGroup(grup);
					for (int numberOfAttributes = 0;
						numberOfAttributes < numberOfAttribsInGroup;
						numberOfAttributes++) {
						posAttrib =
							this.matrix.getPositionAttributeInGroup(numberOfAttributes,
							grup);
						double valueOfAttribute = this.matrix.getFloatValue(object,
							posAttrib);
						if (valueOfAttribute < this.vminY[grup][actualClass]) {
							this.vminY[grup][actualClass] = valueOfAttribute;
						}
						if (valueOfAttribute > this.vmaxY[grup][actualClass]) {
							this.vmaxY[grup][actualClass] = valueOfAttribute;
						}
						this.vsum[grup][actualClass][numberOfAttributes] += valueOfAttribute;

					}

					// A class whose values are all equal is widened by 0.4 each way before
					// rounding, so 3.0 gives bounds 2 and 4; rounding repeats after every object,
					// leaving whole numbers.
					if (this.vmaxY[grup][actualClass] == this.vminY[grup][actualClass]) {
						this.vmaxY[grup][actualClass] += 0.4;
						this.vminY[grup][actualClass] -= 0.4;
					}

					this.vmaxY[grup][actualClass] = Math.ceil(this.vmaxY[grup][actualClass]);
					this.vminY[grup][actualClass] = Math.floor(this.vminY[grup][actualClass]);

					double maxOfThisClass = this.vmaxY[grup][actualClass];
					if (maxOfThisClass > this.vmaxYOfGraphic) {
						this.vmaxYOfGraphic = maxOfThisClass;
					}

					double minOfThisClass = this.vminY[grup][actualClass];

					if (minOfThisClass < this.vminYOfGraphic) {
						this.vminYOfGraphic = minOfThisClass;
					}
				}
			}                                                                                                                                                         
		}

		this.longTaskInfo.setCurrent( 6 );

		// Calculate means.
		for (int grup = 0; grup < numberOfGroups; grup++) {
			int numberOfAttribsInGroup =
				this.matrix.countAttributesInGroup(grup);
			for (int classes = 0; classes < numberOfClasses; classes++) {
				// Each sum is divided by the class's object count from the matrix; a class with no
				// objects gets mean 0.0 instead of a division by zero.
				int objectsInClass =
					this.matrix.getNumberOfObjectsInClass(classes);
				for (int numberOfAttributes = 0;
					numberOfAttributes < numberOfAttribsInGroup;
					numberOfAttributes++) {
					if (objectsInClass == 0) {
						this.vmean[grup][classes][numberOfAttributes] = 0.0;
					} else {
						this.vmean[grup][classes][numberOfAttributes] =
							this.vsum[grup][classes][numberOfAttributes] /
							objectsInClass;
					}
				}
			}
		}

		this.longTaskInfo.setCurrent( 10 );
	}

	//
	// This method draw:
	//   - Axis lines.
	//   - nameAttribs tags.
	//   - Numerical values within the axis Y.

	private void drawExternalLines(String label, String labelX, String labelY,
		int xAxisSize, int yAxisSize,
		double minMeanValue, double maxMeanValue,
		double[] xAxis, int grup,
		char orientation, int divY) throws IOException {

		// Draws the axes of one panel and fills xAxis with each attribute's x coordinate; a
		// yAxisSize of 0 limits it to the X axis and attribute names.
		int posNumberOfAttrib;
		int xPosDraw;
		double min;
		double max;
		String text;

		boolean atributeWithNaN = false;

		// Format the divisions of Y.

		String verticesLabel[] = new String[NCONT_LINES];

		// Draw the header of graphic.

		if (label.length() > 0) {
			this.draw.putComment("Label of the graphic");
			if (orientation == 'H') {
				this.draw.putText(0, 150+ 47+ 14, label);
			} else {
				this.draw.putText(0, 150+ 11, label);
			}
		}

		if ((labelX.length() > 0) || (labelY.length() > 0)) {
			this.draw.putComment("Labels X and Y");
		}

		if (orientation == 'H') {
			if (labelX.length() > 0) {
				// The X label is right-aligned by reserving about 8 units per character; the Y
				// label sits at 201 or 176, one above the panel heights 200 and 175 that run uses.
				this.draw.putText(xAxisSize - labelX.length() * 8, 2, labelX);
			}
			if (labelY.length() > 0) {
				this.draw.putText(5, 201, labelY);
			}
		} else {
		 if (labelX.length() > 0) {

		                this.draw.putText(xAxisSize - labelX.length() * 8, 2, labelX);

		 }
		 if (labelY.length() > 0) {
		                this.draw.putText(5, 176, labelY);
		 }
		}

		// Draw the axis within the X for the graph.

		this.draw.putComment("Dibujo de los ejes de coordenadas");
		this.fileOut.writeLine("\\thinlines");
		this.fileOut.writeLine("\\put(" + xAxisSize + ",0){\\line(-1,0){" +
			xAxisSize + "} \\line(0,1){" + yAxisSize + "}}");

		this.fileOut.writeLine("\\put(" + xAxisSize + ",0){\\line(0,1){" +
			yAxisSize + "}}");

		this.fileOut.writeLine("\\put(0," + yAxisSize + "){\\line(1,0){" +
			xAxisSize + "}}");

		//We need to know if one of the atributes has NaN values.

		int numberOfAttributes = this.matrix.countAttributesInGroup(grup);

		// Setting i to the count ends the search at the first NaN.
		for (int i = 0; i < numberOfAttributes; i++) {
			posNumberOfAttrib = this.matrix.getPositionAttributeInGroup(i, grup);
			if (Double.isNaN(this.matrix.getAttributeValue(posNumberOfAttrib))) {
				atributeWithNaN = true;
				i = numberOfAttributes;
			}
		}

		min = this.matrix.getMinValueOfGroup(grup);
		max = this.matrix.getMaxValueOfGroup(grup);

		double divX;

		//Draw the intervals of the axis X: equidistant if one of the attributes has a NaN value,
		//  otherwise proportional to the values of the attributes.

		if (atributeWithNaN) {
			this.draw.putComment("Dibujo de los intervalos del eje x de manera equidistante.");
			if (numberOfAttributes > 1) {
				// Equidistant spacing: 3 attributes over width 310 sit at 0, 155 and 310; a lone
				// attribute is placed at xAxisSize / 2, an integer division.
				divX = (double)xAxisSize / (double)(numberOfAttributes - 1);
			} else {
				divX = xAxisSize / 2;
			}
			// A lone attribute sits at the centre.
			for (int i = 0; i < numberOfAttributes; i++) {
				xAxis[i] = numberOfAttributes > 1 ? i * divX : divX;
			}
		} else {
			this.draw.putComment("Dibujo de los intervalos del eje x");

			// Group bounds from the matrix are rounded outward; if either is NaN they are rebuilt
			// from the attribute values, floored and ceiled the same way.
			if (!(Double.isNaN(min) || Double.isNaN(max))) {
				min = Math.floor(min);
				max = Math.ceil(max);
			} else {

				posNumberOfAttrib = this.matrix.getPositionAttributeInGroup(0, grup);

				double ids = this.matrix.getAttributeValue(posNumberOfAttrib);

				min = Math.floor(ids);
				max = Math.ceil(ids);

				double tmp;

				for (int i = 1; i < numberOfAttributes; i++) {
					posNumberOfAttrib = this.matrix.getPositionAttributeInGroup(i, grup);
					tmp = this.matrix.getAttributeValue(posNumberOfAttrib);
					if (tmp < min) {
						min = Math.floor(tmp);
					}
					if (tmp > max) {
						max = Math.ceil(tmp);
					}
				}
			}

			// Equal whole bounds are widened by one on each side, so the values sit at the centre.
			if (min == max) {
				min--;
				max++;
			}
			double p;
			for (int i = 0; i < numberOfAttributes; i++) {
				posNumberOfAttrib = this.matrix.getPositionAttributeInGroup(i, grup);
				p = this.matrix.getAttributeValue(posNumberOfAttrib);
				// Proportional spacing: values 1, 2 and 4 with bounds 1 and 4 on width 300 give 0,
				// 100 and 300.
				xAxis[i] = xAxisSize * (p - min) / (max - min);
			}
		}

		// Draw the marks and put the numerical values within the axis X.

		for (int i = 0; i < numberOfAttributes; i++) {
			posNumberOfAttrib = this.matrix.getPositionAttributeInGroup(i, grup);
			text = this.doubleToString(xAxis[i], 3);

			this.fileOut.writeLine("\\put(" + text + "," + "-5){\\line(0,1){5}} ");

			// Each attribute is labelled with its alternative name, or its name when that is
			// empty, shifted left 2 units per character to centre it under the 5-unit tick.
			text = this.matrix.getAlternativeNameOfAttribute(posNumberOfAttrib);
			if (text.equals("")) {
				text = this.matrix.getNameOfAttribute(posNumberOfAttrib);
			}

			xPosDraw = (int) xAxis[i] - text.length() * 2;

			this.draw.putText(xPosDraw, -16, text);
		}

		// Panels after the first stop here, so only the first carries the Y scale.
		if (yAxisSize == 0) {
			return;
		}

		// Marks and values of Y axis.

		this.draw.putComment("Dibujo de las marcas del eje y");

		// Obtain divisions of Y.

		double divYG = (double)yAxisSize / (double)divY;
		int max_l = 0;
		int l;

		// Labels split the mean scale into divY equal steps, the ends with no decimals and the
		// rest with two: a scale from 2 to 8 in 4 divisions gives 2, 3.5, 5, 6.5 and 8.
		double rangeY = (maxMeanValue - minMeanValue) / divY;

		for (int i = 0; i <= divY; i++) {
			if ((i == 0) || (i == divY)) {
				verticesLabel[i] = this.doubleToString(minMeanValue + rangeY *
					i, 0);
			} else {
				verticesLabel[i] = this.doubleToString(minMeanValue + rangeY *
					i, 2);
			}

			l = verticesLabel[i].length();
			if (l > max_l) {
				max_l = l;
			}
		}

		int posX;

		// Labels are pushed left about 6 units per character of the widest label so they end near
		// the ticks; a width of 3 gives -14, written at -17.
		if (max_l < 9) {
			posX = (-max_l + 1) * 6 - 2;
		} else {
			posX = (-max_l + 1) * 6 + 2;
		}

		// Each division gets a 4-unit tick and each midpoint, except past the last division, a
		// 2-unit tick.
		for (int i = 0; i <= divY; i++) {
			text = this.doubleToString(divYG * i, 3);

			this.fileOut.writeLine("\\put(-4," + text + "){\\line(1,0){4}}");

			if (i < divY) {
				text = this.doubleToString(divYG * i + divYG / 2, 3);
				this.fileOut.writeLine("\\put(-2," + text + "){\\line(1,0){2}} ");
			}

			this.fileOut.writeLine("\\put(" + (posX - 3) + "," + this.doubleToString(divYG * i, 3) + "){\\bf " + verticesLabel[i] + "}");

		}
	}

	//
	// Formats the number with at most the given number of decimals.
	//

	private String doubleToString(double num, int decimals) {
		String text;

		// Whole values print without a decimal point; others are cut, not rounded, after the given
		// digits past the point: 3.14159 with 3 gives 3.141, and -2.75 with 0 gives -2.
		if ((int)num == num) {
			text = "" + (int)num;
		} else {
			text = (new Double(num)).toString();

			int i = -1;
			for (int j = 0; j < text.length(); j++) {
				if (i > -1) {
					i++;
					if (i == decimals + 1) {
						text = text.substring(0, j);
						return text;
					}
				}

				if (text.charAt(j) == '.') {
					i++;
					if (decimals == 0) {

						text = text.substring(0, j);
						return text;
					}
				}
			}

		}
		return text;
	}

	//
	// Method that draw a painting with the name and the colour of each class.
	//

	void DibujarRecuadroMedias(int iniVariations, int variables_width,
		int graphHeight) throws IOException {
		int numberOfClasses = this.matrix.getNumberOfClasses();
		int longClass;
		int longaux;
		int xPosDelRecuadroMedias;
		int separationBetweenLines;
		int betweenClasses;
		int discontinousLines=0;
		int continousLines=0;


		// Row spacing shrinks as classes grow: 10 below 15 classes, 7 for 15 to 17, 8 for 18 to
		// 23, 6 above 23.
		if(numberOfClasses < 15)
			separationBetweenLines=10;
		else if(numberOfClasses <= 17)
			separationBetweenLines=7;
		else if(numberOfClasses > 23)
			separationBetweenLines=6;
		else
			separationBetweenLines=8;
				
		this.draw.putComment("Recuadro medias");
		longaux=0;
		for (int i = 0; i < numberOfClasses; i++) {
			longClass = this.matrix.getClassName(i).length();
			if (longClass > longaux) {
				longaux = longClass;
			}
		}

		// Boxes whose longest name is under 15 characters start 20 units further right; the box
		// fits that name at 5 units per character plus two, then variables_width for the sample
		// line.
		if (longaux < 15)
			xPosDelRecuadroMedias = iniVariations + 20;
		else
			xPosDelRecuadroMedias = iniVariations;

		int xPosInitBoxDraw = xPosDelRecuadroMedias + variables_width + (longaux + 2) * 5;
		int yPosInitBoxDraw;
		int yPosEndBoxDraw;
        
 		// The box is centred on half the graph height: 4 classes, spacing 10 and height 200 give
 		// 100 - 15 - 20 + 10 = 75 up to 100 + 10 + 20 = 130, with rows at 117, 107, 97 and 87.
 		yPosInitBoxDraw = graphHeight / 2 - 15 - ((numberOfClasses/ 2) * separationBetweenLines);
		if(numberOfClasses % 2 == 0)
			yPosInitBoxDraw +=  10;
                                                                                                                                                                                                         
		yPosEndBoxDraw = graphHeight / 2 + 10 + ((numberOfClasses / 2) * separationBetweenLines);
		this.fileOut.writeLine("\\drawline(" + xPosDelRecuadroMedias + "," + yPosInitBoxDraw + ")(" + xPosInitBoxDraw + "," + yPosInitBoxDraw + ")(" + xPosInitBoxDraw + "," + yPosEndBoxDraw + ")(" + xPosDelRecuadroMedias + "," + yPosEndBoxDraw + ")(" + xPosDelRecuadroMedias + "," + yPosInitBoxDraw + ")");

		// Each sample line runs from 5 past betweenClasses to 7 before the right edge, to the
		// right of the class name at the box's left plus 6.
		betweenClasses = xPosInitBoxDraw - variables_width;
		for(int i = 0; i < numberOfClasses; i++) {
			this.draw.putText(xPosDelRecuadroMedias + 6, yPosEndBoxDraw - separationBetweenLines * (i+1) - 3, this.matrix.getClassName(i));
			if(this.info.getColor() == false){
				// Same style rule and counters as the data lines in run; colour uses i modulo
				// NCOLOR_LINES, matching run's per-class colour counter.
				if((i%2 != 0) && (discontinousLines < NDISC_LINES)){
					this.draw.putDiscontinuosLine(betweenClasses + 5, yPosEndBoxDraw - separationBetweenLines * (i+1) - 3,
						xPosInitBoxDraw - 7, yPosEndBoxDraw - separationBetweenLines * (i+1) - 3, discontinousLines%NDISC_LINES);
					discontinousLines ++;
				}
				else {
					this.draw.putContinuosLine(betweenClasses + 5, yPosEndBoxDraw - separationBetweenLines * (i+1) - 3,
						xPosInitBoxDraw - 7, yPosEndBoxDraw - separationBetweenLines * (i+1) - 3, continousLines%NCONT_LINES);
					continousLines ++;
					if (continousLines >= NCONT_LINES)
						discontinousLines = 0;
				}
			}
			else {
				this.draw.putColorLine(betweenClasses + 5, yPosEndBoxDraw - separationBetweenLines * (i+1) - 3,
					xPosInitBoxDraw - 7, yPosEndBoxDraw - separationBetweenLines * (i+1) - 3, i % NCOLOR_LINES);
			}

			this.fileOut.writeLine("");
		}

	}
}
