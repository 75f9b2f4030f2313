/*
 * Builds a LaTeX picture file of line plots, one plot for each pair of attribute group and class,
 * then runs latex on it. The constructor sizes the per-group, per-class arrays and opens the
 * output file, so it must come before run, which normally executes on this thread. run first calls
 * iniValues to fill the shared bounds, means and per-object line types, then for each plot writes
 * axes through drawExternalLines, one polyline per object, a thicker mean polyline and a legend
 * through DibujarRecuadro. After the last plot it writes a table of object ids per class, closes
 * the file and reads latex output to advance progress. Failures are reported only through
 * getErrorMessage.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This class creates a VAMA graphic.
 */
public class Vama extends Thread {

  /**
   * Latex PictureX size
   */

  private static final int LPX = 550;

  /**
   * Latex PictureY size
   */

  private static final int LPY = 800;

  /**
   * Latex Char's height
   */

  private static final int LCHR = 6;

  /**
   * Number of dashed styles; a dashed index is always taken modulo 4.
   */
  private static final int NDISC_LINES = 4;  

  /**
   * In black and white, line types 0 to 10 map to continuous styles; 11 and above map to dashed
   * ones.
   */
  private static final int NCONT_LINES = 11;

  /**
   * Most distinct attribute values that each get their own line type; also the size of
   * attributeValues and the modulus for color styles.
   */
  private static final int NCOLOR_LINES = 15;

  /**
   * Largest rounded-up maximum over every group and class, used as the top of the scale when all
   * plots share one scale.
   */
  private double vmaxYOfGraphic; 

  /**
   * Smallest rounded-down minimum over every group and class, paired with vmaxYOfGraphic for the
   * shared scale.
   */
  private double vminYOfGraphic;

  /**
   * Indexed [group][class]; iniValues rounds it up to a whole number.
   */
  private double vmaxY[][]; //Maximum Y for each class

  private double vminY[][]; //Minimum values for each class

  /**
   * Indexed [group][class][attribute index within the group], filled by dividing vsum by the class
   * size.
   */
  private double vmean[][][]; //Mean of each class

  private double vsum[][][]; //Sum of each class

  /**
   * One entry per matrix row, holding the slot index of that row's attribute value in
   * attributeValues.
   */
  private int lineTypeOfObject[]; //Line type of each object

  /**
   * Filled in order of first appearance; slots past nValuesOfAttribute stay null.
   */
  private String[] attributeValues; //Values of each atribute

  private Matrix matrix;

  private LongTaskInformation longTaskInfo;

  private WriteFile fileOut;

  private String errorMessage = "";

  private GraphicInformation info;

  private WriteGraphicFile draw;

  /**
   * Sizes the third array dimension and the x-position array, so every group's attributes fit.
   */
  private int maxNumberOfAttributesInGroup = 0;

  /**
   * Number of filled slots in attributeValues, at most NCOLOR_LINES.
   */
  private int nValuesOfAttribute;

  /**
   * To create this class the parameter need data and information necesaries
   * for create it.
   * 
   * @param matrix data and objects of each class
   * @param info information about graphic
   * @param longTaskInfo a report about the state of the program
   */

  public Vama(Matrix matrix,
              GraphicInformation info,
              LongTaskInformation longTaskInfo) throws IOException {

    int ngroups = matrix.getNumberOfGroups();

    int nclass = matrix.getNumberOfClasses();

    vmaxY = new double[ngroups][nclass];

    vminY = new double[ngroups][nclass];

    attributeValues = new String[NCOLOR_LINES];

    // Scans every group to find the largest attribute count before the three-dimensional arrays
    // are allocated.
    for (int i = 0; i < ngroups; i++) {
      int count = matrix.countAttributesInGroup(i);

      if (count > maxNumberOfAttributesInGroup) {
        maxNumberOfAttributesInGroup = count;
      }
    }

    vmean = new double[ngroups][nclass][maxNumberOfAttributesInGroup];

    vsum = new double[ngroups][nclass][maxNumberOfAttributesInGroup];

    this.matrix = matrix;
    
    this.longTaskInfo = longTaskInfo;

    this.info = info;
    
    // Each matrix row gets a line type, even rows that belong to no class.
    lineTypeOfObject = new int[matrix.getHeight()];

    // Progress runs on a 0 to 100 scale: up to 10 in iniValues, up to 45 while drawing and up to
    // 99 while latex runs.
    longTaskInfo.setLengthOfTask(100);

    // Opening the file here means an unwritable path fails at construction, before run starts.
    this.fileOut = new WriteFile(info.getFile());

    this.draw = new WriteGraphicFile(fileOut);

  }

  /**
   * Main method of class
   */

  public void run() {

    // nfiguras is one plot per class per group; latX and latY shift each picture on the page.
    int venY = 0,
        latX = 70,
        latY = -15,
        nfiguras = matrix.getNumberOfClasses() * matrix.getNumberOfGroups(),
        nclases = matrix.getNumberOfClasses();

    int  aux = 0,
         persclas, nparam,
         ngroup = 0,
         nClass = 0,
         select,
         last,
         pag = 0,
         version;

    int objectLineType, objectLineTypeContinuos = 0;
    int objectLineTypeDiscontinuos = 0,
        objectLineTypeColor = 0;


    double x[] = new double[maxNumberOfAttributesInGroup],
           y,
           DcX = 0.0,
           DcY = 0.0,
           vmaxY;

    boolean color;

    int altura = 0;

    int ancho = 0;


    color = info.getColor();

    iniValues();

    // Plot area in picture units: 500 by 200 for horizontal pages, 329 by 150 for vertical ones.
    if (info.getOrientation() == 'H') {
      ancho = 500;
      altura = 200;
    } else {
      ancho = 329;
      altura = 150;
    }

    // Starts from the shared scale; when sameScale is false each plot replaces these bounds with
    // its own group and class bounds.
    vmaxY = vmaxYOfGraphic;

    double vminY = vminYOfGraphic;

    try {
      draw.putHeader(info.getOrientation(),
                     color);

      // The class index changes fastest: with 3 classes and 2 groups, aux 0 to 5 visits (group 0,
      // class 0), (0,1), (0,2), then (1,0), (1,1), (1,2).
      for (aux = 0; aux < nfiguras; aux++) {

        if (info.getOrientation() == 'V') {
        
          // Vertical pages hold four plots per picture, and latX alternates between 0 and 70 from
          // one picture to the next.
          if ((aux % 4 == 0)) {
            if (aux % 8 == 0)
              latX = 0;
            if (aux % 8 == 4)
              latX = 70;
            draw.putBeginFigure(info.getTitle());
            
            draw.putBeginPicture(LPX, LPY, latX, latY);
          }

          // Stacks the four plots downwards: aux % 4 of 0, 1, 2 and 3 gives venY of 610, 420, 230
          // and 40.
          venY = 800 - 190 * (aux % 4 + 1);
          draw.putBeginGraphic(450, 190, 40, venY);

        } else {

          // Horizontal pages hold two plots per picture at venY 560 and 320, while a lone plot
          // sits at 444.
          if (aux % 2 == 0) {
            if (aux % 4 == 0)
              latX = 0;
            if (aux % 4 == 2)
              latX = 70;
            draw.putBeginFigure(info.getTitle());
            draw.putBeginPicture(LPX, LPY, latX, latY);
          }

          if (nfiguras != 1)
            venY = 800 - 240 * (aux % 2 + 1);
          else
            venY = 444;

          draw.putBeginGraphic(700, 200, 40, venY);

        }
        
        // Draw the external lines

        persclas = matrix.getNumberOfObjectsInClass(nClass);

        nparam = matrix.countAttributesInGroup(ngroup);

        if (info.sameScale() == false) {
          vmaxY = this.vmaxY[ngroup][nClass];
          vminY = this.vminY[ngroup][nClass];
        }

        //Data lines
        int w = 0;
        
        int getter=0;

        // A nonzero global division count applies to every plot; zero means each class supplies
        // its own count.
        if (info.getDivisionsOfY() != 0) {
          drawExternalLines(matrix.getClassName(nClass),
                            info.getLabelX(),
                            info.getLabelY(),
                            ancho,
                            altura,
                            vminY, vmaxY,
                            x,
                            ngroup,
                            info.getOrientation(),
                            info.getDivisionsOfY());
        } else {
          drawExternalLines(matrix.getClassName(nClass),
                            info.getLabelX(),
                            info.getLabelY(),
                            ancho,
                            altura,
                            vminY, vmaxY,
                            x,
                            ngroup,
                            info.getOrientation(),
                            info.getDivisionsYOfClass(nClass));

        }

        draw.putComment("Data lines:");

        getter = 0;

        // getter is moved one past the previous object before each lookup after the first, and the
        // lookup's result is used as the row index for that object.
        for (w = 0; w < persclas; w++) {
          //persclas = numero de objetos en la clase que se esta procesando

          if (w > 0)
            getter++;

          getter = matrix.getObjectInClassAtPositionFrom(nClass, 0, getter);

          objectLineType = lineTypeOfObject[getter];

          //Define the line's types if we have to make a black and white graphic

          if (color == false) {
            // In black and white, types below NCONT_LINES use continuous styles and higher types
            // use dashed ones, offset by NCONT_LINES. For example, type 13 gives dashed style 2.
            if (objectLineType >= NCONT_LINES) {
              objectLineTypeContinuos = -1;
              objectLineTypeDiscontinuos = (objectLineType - NCONT_LINES);
            } else
              objectLineTypeContinuos = objectLineType;
          } else
            objectLineTypeColor = objectLineType;

          for (version = 0; version < nparam; version++) {

            int pos = matrix.getPositionAttributeInGroup(version, ngroup);

            // Maps the value into the plot height: with altura 200, bounds 0 and 10, a value of 4
            // gives y 80.
            double newObj = altura * (matrix.getFloatValue(getter, pos) - vminY) / (vmaxY - vminY);

            // Every attribute gets a point, but a segment from the previous point is drawn only
            // from the second attribute on, since DcX and DcY hold nothing useful before then.
            draw.putCircleInBuffer(x[version], newObj, 2);

            if (version > 0) {

              if (color == false) {
                
                if (objectLineTypeContinuos != -1) 
                  draw.putContinuosLineInBuffer(DcX, DcY, x[version], newObj,
                                                 objectLineTypeContinuos % NCONT_LINES);
                else
                  draw.putDiscontinuosLineInBuffer(DcX, DcY, x[version], newObj,
                                                    objectLineTypeDiscontinuos % NDISC_LINES);
              } else draw.putColorLineInBuffer(DcX, DcY, x[version], newObj,
                                               objectLineTypeColor % NCOLOR_LINES);
            }

            // Remembers this point as the start of the next segment.
            DcX = x[version];
            DcY = newObj;

          }

          // Lines after the fourth object are drawn at 1.2pt, as in the legend.
          if (w == 3)
            draw.addBuffer("\\allinethickness{1.2pt}\n");
          if (version % (NCOLOR_LINES - 1) == 0) draw.clearBuffer();

        } //for(w=0;w<persclas;w++)

        draw.clearBuffer();

        //Group's medium
        if (w >= 4)
          fileOut.writeLine("\\allinethickness{1pt}");

        // Drawing advances progress by one step per half plot but never past 44, leaving the latex
        // stage its own range.
        if (longTaskInfo.getCurrent() + 1 < 45)
          longTaskInfo.setCurrent(longTaskInfo.getCurrent() + 1);

        // The class mean is drawn at 2pt over the object lines, then thickness goes back to 1pt
        // below.
        fileOut.writeLine("\\allinethickness{2pt}");

        for (version = 0; version < nparam; version++) {

          // Uses the same scaling as the object lines, so the mean lies on the same axes.
          y = altura * (vmean[ngroup][nClass][version] - vminY) / (vmaxY - vminY);

          if (version == 0) {
            draw.putCircle(x[version],y,2);
            DcX = x[version];
            DcY = y;
          }
          else {
            draw.putLine(DcX, DcY, x[version], y);
            draw.putCircle(x[version],y,2);
            DcX = x[version];
            DcY = y;
          }
        }
        fileOut.writeLine("\\allinethickness{1pt}");

        //Frame
        if (info.getOrientation() == 'H')
          DibujarRecuadro(nClass, 550, 46, 200);
        else
          DibujarRecuadro(nClass, 350, 55, 150);

        draw.putEndGraphic();

        nClass++;

        // After the last class of a group the class index wraps to 0 and the next group begins.
        if (nClass % nclases == 0) {
          nClass = 0;
          ngroup++;
        }

        if (info.getOrientation() == 'V') {

          // A picture closes after its fourth plot, or after the last plot even when the picture
          // is not full.
          if ( (aux + 1) % 4 == 0 || aux + 1 == nfiguras) {
            draw.putEndPicture();
            draw.putEndFigure();
            pag++;
          }
        } else {
          if ((aux + 1) % 2 == 0 || aux + 1 == nfiguras) {
            draw.putEndPicture();
            draw.putEndFigure();
            pag++;
          }
        }

        if (longTaskInfo.getCurrent() + 1 < 45)
          longTaskInfo.setCurrent(longTaskInfo.getCurrent() + 1);

        // The object table is written once, after the final plot.
        if (aux + 1 == nfiguras) {

          fileOut.writeLine("\\clearpage ");

          fileOut.writeLine("\\begin{table} ");

          fileOut.writeLine("\\caption{Objects/class}");

          fileOut.writeLine("\\label{tabla:individuo}");

          if (info.getOrientation() == 'H')
            fileOut.writeLine("\\begin{center}");

          if (info.getOrientation() == 'H') {
            fileOut.writeLine("\\begin{tabular}{l|ccccccccc} \\hline");
          } else {
            fileOut.writeLine("\\begin{tabular}{l|ccccc} \\hline");
          }

          fileOut.writeLine("classes & Objects \\\\ \\hline");

          // select is the number of object ids per table row: 9 on horizontal pages, 5 on vertical
          // ones.
          if (info.getOrientation() == 'H')
            select = 9;
          else
            select = 5;

          for (nClass = 0; nClass < nclases; nClass++) {

            persclas = matrix.getNumberOfObjectsInClass(nClass);

            escribirNegritaEnFixero(matrix.getClassName(nClass));

            int objective = 0;

            w = 0;

            // Each pass writes one row: a range label, then up to select ids. With 12 objects and
            // select 9, the rows are labelled 1-9 and 10-12.
            while (w < persclas) {

              objective = matrix.getObjectInClassAtPositionFrom(nClass, 0, objective);

              // Near the end of the class the range closes early: for w 9 with 12 objects, 9 > 3,
              // so last is 9 + 12 % 9 = 12.
              if (w > (persclas - select))
                last = (w + persclas % select);
              else
                last = (w + select);

              w++;

              // w is now the 1-based number of the first object in this row.
              fileOut.writeLine("\\quad " + w + "-" + last + " ");

              escribirElemEnTabla(matrix.getIdObject(objective));

              objective++;

              // Fills the rest of the row, stopping early when the class has no more objects.
              for (int z = 0; (w < persclas) && (z < (select - 1)); z++) {
                objective = matrix.getObjectInClassAtPositionFrom(nClass, 0, objective);

                escribirElemEnTabla(matrix.getIdObject(objective));
                w++;

                objective++;
              }

              fileOut.writeLine("\\\\");
            }
          }
          fileOut.writeLine("\\end{tabular}");
          
          if (info.getOrientation() == 'H')
            fileOut.writeLine("\\end{center}");

          fileOut.writeLine("\\end{table}");
        } //if(aux+1==nfiguras)

      } //for(aux=0;aux<nFiguras;aux++)

      // The document must be ended and the file closed before latex reads it.
      draw.putEndDocument();

      fileOut.close();

      longTaskInfo.setCurrent(45);

      // Runs latex without stopping for input, writing its output beside the source in the
      // configured directory.
      Process p = Runtime.getRuntime().
          exec(new String[] {"latex", "-interaction=nonstopmode",
                             "--output-directory=" + info.getDirectory(),
                             "-include-directory=" + info.getDirectory(),
                             "" + info.getFile()});

      InputStreamReader inputStreamReader = new InputStreamReader(p.getInputStream());

      BufferedReader inputStream = new BufferedReader(inputStreamReader);

      String lectura;

      // Each output line is echoed and moves progress up by one, to at most 99; a capacity error
      // aborts with its own message.
      while ( (lectura = inputStream.readLine()) != null) {
        if (longTaskInfo.getCurrent() < 99)
          longTaskInfo.setCurrent(longTaskInfo.getCurrent() + 1);
        System.out.println(lectura);
        if (lectura.startsWith("! TeX capacity exceeded"))
            throw new Exception("    Latex capacity exceeded.");
      }

      // Progress stands at 45 before latex, so fewer than four output lines counts as failure; the
      // empty exception message selects the generic latex error below.
      if (longTaskInfo.getCurrent() < 49) {
        throw new Exception();
      } else {
        inputStream.close();

        longTaskInfo.end();
      }

    } catch (IOException ioException) {
      // The file is closed on a write error; a second failure while closing is ignored so that the
      // error state is still recorded.
      try {
        fileOut.close();
      } catch (IOException ioException2) {
      }
      longTaskInfo.error();
      errorMessage = "Error occured while the program was creating the file " +
          info.getFile() + ".";
    } catch (Exception exception) {
      // Any other failure, including those thrown while reading latex output, keeps its message or
      // falls back to a generic one.
      longTaskInfo.error();
      if (exception.getMessage() == null || exception.getMessage().length() == 0)
          errorMessage = "Error occured while the program was executing the external program called Latex.";
      else errorMessage = exception.getMessage();
    }
  }

  /**
   * Return a description of a process error.
   * 
   * @return Description of process error.
   */
  
  public String getErrorMessage() {
    // Stays empty unless run recorded a failure, so it is only meaningful after run has finished.
    return errorMessage;
  }

  /**
   * Method that initializes some values.
   */

  private void iniValues() {
    int nClasses = matrix.getNumberOfClasses(),
        nGroups = matrix.getNumberOfGroups(),
        posAttribute;
    
   
    double d2 = 0.0,
           d1 = 0.0;

    matrix.putThePositionOfEachClassInTheirObjects();

    longTaskInfo.setCurrent(1);

    int partecipants = 0;

    //Starting two array
    for (int group = 0; group < nGroups; group++) {

      for (int nClass = 0; nClass < nClasses; nClass++) {

        int nparam = matrix.countAttributesInGroup(group);

        for (int param = 0; param < nparam; param++)
          vsum[group][nClass][param] = 0;

        // Starting from the infinities lets the first real value replace both bounds.
        vmaxY[group][nClass] = Double.NEGATIVE_INFINITY;

        vminY[group][nClass] = Double.POSITIVE_INFINITY;

      }

    }

    longTaskInfo.setCurrent(2);

    vmaxYOfGraphic = Double.NEGATIVE_INFINITY;

    vminYOfGraphic = Double.POSITIVE_INFINITY;

    partecipants = matrix.getHeight();

    // Only rows whose class is not -1 add to the sums and bounds.
    for (int obj = 0; obj < partecipants; obj++) {

      int nClass = matrix.getClassOfObject(obj);

      if (nClass != -1) {

        for (int group = 0; group < nGroups; group++) {

          int nparam = matrix.countAttributesInGroup(group);

          for (int param = 0; param < nparam; param++) {

            posAttribute = matrix.getPositionAttributeInGroup(param, group);

            d2 = matrix.getFloatValue(obj, posAttribute);

            if (d2 < vminY[group][nClass])
              vminY[group][nClass] = d2;

            if (d2 > vmaxY[group][nClass])
              vmaxY[group][nClass] = d2;

            vsum[group][nClass][param] = vsum[group][nClass][param] + d2;

          } //for(int param=0;param<nparam;param++)

          // A flat range is widened by 0.4 each side before rounding: a single value of 3 becomes
          // 2.6 to 3.4, then 2 to 4.
          if (vmaxY[group][nClass] == vminY[group][nClass]) {
            vmaxY[group][nClass] = vmaxY[group][nClass] + 0.4;
            vminY[group][nClass] = vminY[group][nClass] - 0.4;
          }

          // The bounds are rounded after each object, so they stay whole numbers as later objects
          // widen them.
          vmaxY[group][nClass] = Math.ceil(vmaxY[group][nClass]);
          vminY[group][nClass] = Math.floor(vminY[group][nClass]);

          d1 = vmaxY[group][nClass];
          d2 = vminY[group][nClass];

          // The shared scale keeps the widest rounded bounds seen in any group and class.
          if (d1 > vmaxYOfGraphic)
            vmaxYOfGraphic = d1;

          if (d2 < vminYOfGraphic)
            vminYOfGraphic = d2;
        } //for(int group=0;group<nGroups;group++)
      } //if(nClass!=-1)
    } //for(int obj=0;obj<partecipants;obj++){

    longTaskInfo.setCurrent(8);

    for (int group = 0; group < nGroups; group++) {

      int nparam = matrix.countAttributesInGroup(group);

      for (int nClass = 0; nClass < nClasses; nClass++) {

        int cases = matrix.getNumberOfObjectsInClass(nClass);

        for (int param = 0; param < nparam; param++) {

          // A class with no objects gets a mean of 0 rather than a division by zero.
          if (cases == 0) {
            vmean[group][nClass][param] = 0;
          } else {
            vmean[group][nClass][param] = vsum[group][nClass][param] / cases; //cada medio de grupo de cada clase
          }
        }
      }
    }

    longTaskInfo.setCurrent(9);

    String value;

    int nAllObjects = matrix.getHeight();

    nValuesOfAttribute = 0;

    // Gives each distinct attribute value a slot in first-seen order: values a, b, a give line
    // types 0, 1, 0. A sixteenth distinct value finds no slot and keeps the default type 0.
    for (int posObjects = 0; posObjects < nAllObjects; posObjects++) {
      boolean colocado;

      value = matrix.getValue(posObjects, info.getAttribute());

      colocado = false;

      for (int i = 0; (i < NCOLOR_LINES&&!colocado); i++) {
        if (attributeValues[i] == null) {
          attributeValues[i] = value;
          lineTypeOfObject[posObjects] = i;
          colocado = true;
          nValuesOfAttribute++;
        }
        else if (value.equals(attributeValues[i])) {
          lineTypeOfObject[posObjects] = i;
          colocado = true;
        }
      } //Fin de for

    }

    longTaskInfo.setCurrent(10);

  }

  //Make the X and Y axis
  private void drawExternalLines(String title,
                               String nX,
                               String nY,
                               int width,
                               int height,
                               double vminY,
                               double vmaxY,
                               double x[],
                               int group,
                               char orientation,
                               int divisionsY) throws IOException {
  
    double posX[],
           partecX,
           partecY,
           vmaxX = 0.0,
           vminX = 0.0,
           stepY;
    
    int numberOfDivisionsY = divisionsY,
        desp;

   String append;

   String labelY[];
    
   int nAttributes;

    boolean nan_flag = false;

    labelY = new String[11];

    // The title goes just above the plot area, at 211 for horizontal pages and 161 for vertical
    // ones.
    if (title.length() > 0) {
      draw.putComment("Label of the graphic");
      if (orientation == 'H') {
        draw.putText(0, 211, title);
      } else {
        draw.putText(0, 161, title);
      }
    }

    if (nX.length() > 0 || nY.length() > 0) {
      draw.putComment("Labels X and Y");
    }

    if (orientation == 'H') {
      if (nX.length() > 0) {
        // The X label is right-aligned using about 8 units per character.
        draw.putText(501 - nX.length() * 8, 2, nX);
      }
      if (nY.length() > 0) {
        draw.putText(5, 202, nY);
      }
    } else {
      if (nX.length() > 0) {
        draw.putText(330 - nX.length() * 8, 2, nX);
      }
      if (nY.length() > 0) {
        draw.putText(5, 152, nY);
      }
    }

    draw.putComment("Dibujo de los ejes de coordenadas");

    append = "\\thinlines";

    fileOut.writeLine(append);

    // Draws the bottom and left edges from the lower right corner; the next two lines add the
    // right and top edges.
    append = "\\put(" + width +
             ",0){\\line(-1,0){" +
             width + "} \\line(0,1){" +
             height + "}}";

    fileOut.writeLine(append);

   append = "\\put(" + width + ",0){\\line(0,1){" + (height) + "}}";

    fileOut.writeLine(append);

    append = "\\put(0," + height + "){\\line(1,0){" + width + "}}";

    fileOut.writeLine(append);

    // posX is the caller's array, so the positions computed here are the ones run uses for the
    // data points.
    posX = x;

    nAttributes = matrix.countAttributesInGroup(group);

    int numeroX;

    // Setting numeroX to nAttributes ends the scan at the first NaN attribute value.
    for (numeroX = 0; numeroX < nAttributes; numeroX++) {

      int pos = matrix.getPositionAttributeInGroup(numeroX, group);

      if (Double.isNaN(matrix.getAttributeValue(pos))) {

        nan_flag = true;

        numeroX = nAttributes;

      }
    }

    vminX = matrix.getMinValueOfGroup(group);
    vmaxX = matrix.getMaxValueOfGroup(group);



    // If any attribute value in the group is NaN, the attributes are spaced evenly instead of by
    // value.
    if (nan_flag == true) {
      draw.putComment("Dibujo de los intervalos del eje x de manera equidistante.");

      if (nAttributes > 1) {
        // For example, a width of 500 with 6 attributes puts them 100 apart. With one attribute,
        // its only position is the centre.
        partecX = width / (double) (nAttributes - 1);
      }
      else {
        partecX = width / 2 ;
      }

      for (numeroX = 0; numeroX < nAttributes; numeroX++) {
        posX[numeroX] = nAttributes > 1 ? numeroX * partecX : partecX;
      }

    }
    else {

      draw.putComment("Dibujo de los intervalos del eje x");

      // When the group bounds are NaN they are rebuilt from the attribute values, with the minimum
      // rounded down and the maximum rounded up.
      if (Double.isNaN(vminX) || Double.isNaN(vmaxX)) {
        int pos = matrix.getPositionAttributeInGroup(0, group);
        double value = matrix.getAttributeValue(pos);

        vminX = (int) Math.floor(value);
        vmaxX = (int) Math.ceil(value);

        for (numeroX = 1; numeroX < nAttributes; numeroX++) {
          int attribute = matrix.getPositionAttributeInGroup(numeroX, group);
          value = matrix.getAttributeValue(attribute);

          if (value < vminX)
            vminX = (int) Math.floor(value);

          if (value > vmaxX)
            vmaxX = (int) Math.ceil(value);
        } //Fin de for
      } else {
        vminX = (int) Math.floor(vminX);
        vmaxX = (int) Math.ceil(vmaxX);
      }
      // Equal whole bounds are widened by one on each side, so the values sit at the centre.
      if (vminX == vmaxX) {
        vminX--;
        vmaxX++;
      }

      for (numeroX = 0; numeroX < nAttributes; numeroX++) {

        int attribute = matrix.getPositionAttributeInGroup(numeroX, group);
        double value = matrix.getAttributeValue(attribute);

        // Places each attribute by value: width 500, bounds 0 and 10 and a value of 3 give x 150.
        posX[numeroX] = width * (value - vminX) / (vmaxX - vminX);
      }
    }

    // Each attribute gets a tick under the axis and its name, shifted left by about 2 units per
    // character; the alternative name is used when it is not empty.
    for (numeroX = 0; numeroX < nAttributes; numeroX++) {
      int pos = matrix.getPositionAttributeInGroup(numeroX, group),
          dnX;

      nX = doubleToString(x[numeroX], 3);

      append = "\\put(" + nX + ",-5){\\line(0,1){5}} ";
      fileOut.writeLine(append);

      String name = matrix.getAlternativeNameOfAttribute(pos);

      if (name.equals(""))
        name = matrix.getNameOfAttribute(pos);

      dnX = name.length();

      draw.putText((int)x[numeroX] - dnX * 2, -16,name);
    }

    // A zero height leaves no room for Y marks, so only the frame and the X axis are drawn.
    if (height == 0)
      return;

    draw.putComment("Dibujo de las marcas del eje y");

    // Example: height 200, 4 divisions, bounds 0 and 10 give marks at 0, 50, 100, 150 and 200,
    // labelled 0, 2.5, 5, 7.5 and 10.
    partecY = height / (double) (numberOfDivisionsY);

    int mayor = 0;

    stepY = (vmaxY - vminY) / numberOfDivisionsY;

    // labelY has 11 slots, so this loop covers at most 10 divisions; the end labels use no
    // decimals and the inner ones use two.
    for (numeroX = 0; numeroX <= numberOfDivisionsY; numeroX++) {

      if ( (numeroX != 0) && (numeroX != numberOfDivisionsY))

       labelY[numeroX] = doubleToString(vminY + (numeroX * stepY), 2);
      else
        labelY[numeroX] = doubleToString(vminY + numeroX * stepY, 0);

      if (labelY[numeroX].length() > mayor)
        mayor = labelY[numeroX].length();

    }

    // Shifts labels left by their longest length, 6 units per character: a longest label of 3
    // gives desp -14, so labels sit at -17.
    if (mayor < 9)
      desp = (-mayor + 1) * LCHR - 2;
    else
      desp = (-mayor + 1) * LCHR + 2;

    for (numeroX = 0; numeroX <= numberOfDivisionsY; numeroX++) {

     double markY = numeroX * partecY;

      nX = doubleToString(markY, 3);

      append = "\\put(-4," + nX + "){\\line(1,0){4}}";
      fileOut.writeLine(append);

      // A half-length minor tick sits halfway to the next mark, except above the top mark.
      if (numeroX < numberOfDivisionsY) {
        nX = doubleToString((markY + (partecY / 2)), 3);
        append = "\\put(-2," + nX + "){\\line(1,0){2}} ";
        fileOut.writeLine(append);
      }

      nX = doubleToString(markY, 3);
      append = "\\put(" + (desp - 3) + "," + nX + "){\\bf " + labelY[numeroX] + "}";
      fileOut.writeLine(append);

    }

  }

  /**
   * Truncates rather than rounds: 2.456 with 2 decimals gives 2.45, and with 0 decimals gives 2.
   * Whole values are returned without a decimal point.
   */
  private String doubleToString(double d, int NunOfDecimals) {
    int n = (int)d;

    if (n == d) {
      String vln = "" + n;
      return vln;
    }
    else {
      String vln = (new Double(d)).toString();
      int k=-1;

      for (int i = 0; i < vln.length(); i++) {
        if (k>-1) {
          k++;
          if (k == NunOfDecimals + 1) {
            vln = vln.substring(0, i);
            return vln;
          }
        }
        if (vln.charAt(i) == '.') {
          k++;
          if (NunOfDecimals == 0) {
            vln = vln.substring(0, i);
            return vln;
          }
        }
      }
      return vln;
    }
  }

  /**
   * Putting the panel 
   **/
  private void DibujarRecuadro(int nClases,
                               int desp,
                               int discaux,
                               int altura) throws IOException {
    
    int colorLine=0,
        contLine=0,
        discLine=0,
        sepHoriz=10,
        lar=7,
        dx,
        x,
        y,
        ver = 0,
        versifi = 0,
        sepVert;

    boolean []presentvals=null; 

    // Marks which recorded values occur in this class; only those get a legend entry, and lar
    // tracks the longest one, starting at 7.
    presentvals = new boolean[nValuesOfAttribute];

      for(int h=0;h<nValuesOfAttribute;h++){

      if(matrix.existObjectWithValueInClass(attributeValues[h],info.getAttribute(),nClases))
      {
        presentvals[h]=true;
        ver = attributeValues[h].length();
        if(ver > lar){
          lar=ver;
        }
        versifi++;
      }
      else{
        presentvals[h]=false;
      }

    }

  // The right edge of the frame leaves room for the longest value at LCHR units per character.
  dx=desp+discaux+lar*LCHR+10;

  int centralY=altura/2;
  // Example: altura 200 with 3 present values gives centralY 100, a bottom edge of 75 and a top y
  // of 120; entries then fall at 100, 90 and 80, and the mean at 110.
  sepVert=centralY-15-versifi/2*sepHoriz;

  if (versifi%2==0)sepVert+=10;
  y=centralY+10+versifi/2*sepHoriz;

  // Long values move the left edge further left so their text fits inside the frame.
  if(lar>15){desp-=25;}
  if(lar>17){desp-=20;}

  String name=matrix.getAlternativeNameOfAttribute(info.getAttribute());
  if (name.length()==0)
    name=matrix.getNameOfAttribute(info.getAttribute());

   draw.putText((desp+dx)/2 - name.length()*LCHR/2,y+4,name);

   fileOut.writeLine("\\drawline("+desp+","+sepVert+")("+dx+","+sepVert+")("+dx+","+y+")("+desp+","+y+")("+desp+","+sepVert+")");
 
   // Each sample line starts here and runs 36 units.
   x = dx - (discaux + 5);

   int j = 0;
   for (int z = 0; z < nValuesOfAttribute; z++) {

    if(presentvals[z]){
      int numberOfY = y - sepHoriz * (j + 2);
      j++;

      draw.putText(desp+LCHR,numberOfY,attributeValues[z]);

      // Uses the same slot-to-style mapping as the object lines in run, so each sample matches its
      // lines.
      if (info.getColor()==false){

        if (z >= NCONT_LINES){
          contLine = -1;
          discLine = z - NCONT_LINES;
        }
        else
          contLine = z;
      }
      else colorLine = z;


      if (info.getColor() == true)
        draw.putColorLine(x,numberOfY,x+36,numberOfY,colorLine % NCOLOR_LINES);
      else {
        if (contLine != -1){
          draw.putContinuosLine(x,numberOfY,x+36,numberOfY,contLine % NCONT_LINES);
        }
        else
          draw.putDiscontinuosLine(x,numberOfY,x+36,numberOfY,discLine % NDISC_LINES);
      }

      fileOut.writeLine("");

      // From slot 3 on, samples are drawn at 1.2pt, but only when slot 3 itself is present in the
      // class.
      if (z == NDISC_LINES - 1)
        fileOut.writeLine("\\allinethickness{1.2pt}");
      }
    }

    int meanY = y - sepHoriz;

    fileOut.writeLine("\\allinethickness{2pt}");

    desp+=6;
    // The mean entry is labelled Media and drawn at 2pt like the mean polyline, then thickness
    // goes back to 1pt.
    fileOut.writeLine("\\put("+desp+","+meanY+"){\\bf Media} \\drawline("+x+","+meanY+")("+(x+36)+","+meanY+")");
    fileOut.writeLine("\\allinethickness{1pt}");
  }

  /**
   * Writes the class name as a bold table row. Characters with codes 40 to 90 pass straight
   * through, LaTeX specials get a backslash, and tilde, caret and backslash are wrapped in verb.
   */
  private void escribirNegritaEnFixero(String c) throws IOException{
    int tam=c.length();
    char nega = 0;

    fileOut.write("{\\bf ");

    for(int x=0;x<tam;x++){
      nega=c.charAt(x);

      // The range 40 to 90 runs from the open parenthesis to capital Z, covering digits and
      // capitals; other characters are checked for escaping below.
      if((nega<91)&&(nega>39)){

        fileOut.writeChar(nega);

      }
      else{
        if(((nega=='_')||(nega=='#')||(nega=='$')||(nega=='%')||(nega=='&')||(nega=='{')||(nega=='}'))) {

          fileOut.write("\\"+nega);

        }
        else{
          if((nega=='~')||(nega=='^')||(nega=='\\')){

            fileOut.write("\\verb'"+nega+"'");

          }
          else{
            fileOut.writeChar(nega);
          }
        }
      }
    }

    // The closing row break puts the class name on its own row above its id rows.
    fileOut.writeLine("} \\\\");

  }

  /**
   * Writes one table cell: the cell separator, the id with the same escaping as class names, then
   * a space.
   */
  private void escribirElemEnTabla(String e)throws IOException{
    int x,tam=e.length();
    char ne=0;

    fileOut.write("& ");


      for( x=0; x<tam ;x++)
      {
        ne=e.charAt(x);

        if( (ne<91)&&(ne>39))
        {
          fileOut.writeChar(ne);
        }
        else
        {
          if((ne=='_')||(ne=='#')||(ne=='$')
              ||(ne=='%')||(ne=='&')||(ne=='{')
              ||(ne=='}'))
          {
            fileOut.write("\\"+ne);
          }
          else
          {
            if((ne=='~')||(ne=='^')||(ne=='\\'))
            {
              fileOut.write("\\verb'"+ne+"'");
            }
            else
            {
              fileOut.writeChar(ne);
            }
          }
        }
      }
      fileOut.write(" ");
    }
  }
