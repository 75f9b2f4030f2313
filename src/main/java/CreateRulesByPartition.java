import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 *  Create a LaTeX file with the rules if a Data File is loaded.
 */
public class CreateRulesByPartition extends Thread {
    // Output file
    private WriteFile fileOut,fileOut2;

    private Matrix matrix;
      private LongTaskInformation longTaskInfo;

    // Error message
    private String errorMessage = "";

    // Class to write LaTeX code
    private WriteGraphicFile draw;
    // Object with the information of the data
    private GraphicInformation info;

    private int counter = 0;
    private Rules  rules = new Rules(matrix);

    private int counterOfFigures = 0;



    /**
     *  It constructs the object.
     *
     */
    public CreateRulesByPartition(WriteFile fileOut,WriteFile fileOut2,  Matrix matrix, LongTaskInformation longTaskInfo, GraphicInformation info)
    throws IOException {

        this.fileOut = fileOut;
        this.fileOut2 = fileOut2;
        this.matrix = matrix;
        this.longTaskInfo = longTaskInfo;
        this.info = info;
        this.longTaskInfo.setLengthOfTask(matrix.getNumberOfAttributesSelected()+40);
        draw = new WriteGraphicFile(fileOut);
    }

    /**
     *  It writes the LaTeX file and runs latex in other thread.
     */
    public void run() {
        try {
            int nAtributos = matrix.getWidth();
            // Called once before any output; the per-class figure and the rule pages below read
            // class data from the matrix.
            matrix.putThePositionOfEachClassInTheirObjects();

            draw.putHeaderOfArticle('V');
            draw.putCode("\\begin{center}");
            draw.putCode("\\textbf{RULES}\\\\");
            draw.putCode("\\end{center}");
            draw.putCode("\\ \\\\");
            draw.putCode("\\textbf{File:}");
            draw.write(fileOut.getFileName());
            draw.putCode("\\\\");
            if(info.getDataFile() != null)
            {
                draw.putCode("\\textbf{Data:} ");
                draw.write(info.getDataFile());
                draw.putCode("\\\\");
            }
            // The partition line is written only when a partition file name is set.
            if(!info.getPartitionFile().equals(""))
            {
                draw.putCode("\\textbf{Partition file:} ");
                draw.write(info.getPartitionFile());
                draw.putCode("\\\\");
            }
            draw.putCode("\\textbf{Date:} \\today \\\\");
            draw.putCode("\\ \\\\");
            draw.putCode("\\textbf{Number of objects:} "+matrix.getHeight()+"\\\\");
            draw.putCode("\\textbf{Number of attributes:} "+matrix.getWidth()+"\\\\");
            draw.putCode("\\textbf{Number of classes:} "+matrix.getNumberOfClasses()+"\\\\");
            draw.putCode("\\ \\\\");
            draw.putCode("\\textbf{Attributes:} \\{");
            for(int i=0; i < matrix.getWidth(); i++)
            {
                draw.write(matrix.getNameOfAttribute(i));
                if(i<matrix.getWidth()-1)
                    draw.putCode(", ");
            }
            draw.putCode(" \\} \\\\");
            draw.putCode("\\ \\\\");
            draw.putCode("\\textbf{Classes:} \\{");
            for(int i=0; i < matrix.getNumberOfClasses(); i++)
            {
                draw.write(matrix.getClassName(i));
                if(i<matrix.getNumberOfClasses()-1)
                    draw.putCode(", ");
            }
            draw.putCode(" \\}");

            // Emits the objects-per-class chart and the object listing, then a page break before
            // the rule figures.
            drawNumberObjectByClass();
            draw.putCode(" \\clearpage");

            // Each attribute adds one progress step and its number of rules to counter.
            for(int i = 0; i < nAtributos; i++)
            {
                counter += rulesOfAttribute(i);
                longTaskInfo.setCurrent(longTaskInfo.getCurrent()+1);
            }

            // Having no rules is reported through errorMessage as "no rules", although no
            // exception is raised.
            if(counter == 0)
            {
                draw.putCode("\\ \\\\");
                draw.putCode("\\textbf{Result:} There are not rules.");
                errorMessage = "no rules";
            }

            draw.putEndDocument();
            // Both output files are closed before latex runs, so latex reads a complete file.
            fileOut.close();
            if(rules.getNRules() > 0)
                rules.saveRules(fileOut2);

            fileOut2.close();

            Process proceso = Runtime.getRuntime().exec(new String[]{"latex","-interaction=nonstopmode","--output-directory="+info.getDirectory(),"-include-directory="+info.getDirectory(),info.getFile()});

            String cad;

            BufferedReader t = new BufferedReader(new InputStreamReader(proceso.getInputStream()));


            // Each line latex prints advances progress, capped below the task length so that only
            // end() marks completion. A capacity error aborts with its own message.
            while ((cad =t.readLine()) != null) {
                if(longTaskInfo.getCurrent() < longTaskInfo.getLengthOfTask()-1)
                    longTaskInfo.setCurrent(longTaskInfo.getCurrent()+1);
                System.out.println(cad);
                if (cad.startsWith("! TeX capacity exceeded"))
                    throw new Exception("    Latex capacity exceeded.");
            }
            // Progress this low means latex printed almost nothing. The exception has no message,
            // so the generic latex error message is reported.
            if(longTaskInfo.getCurrent() < matrix.getNumberOfAttributesSelected()+6)
                throw new Exception();
            t.close();

        }
        catch(IOException e){
            // Every failure marks the task as failed. longTaskInfo.end() below still runs in all
            // cases.
            longTaskInfo.error();
            errorMessage = "Error occured while the program was saving the information.";
        }
        catch(Exception e){
            longTaskInfo.error();
            if(e.getMessage() == null)
                errorMessage = "Error occured while the program was executing the external program Latex.";
            else
                errorMessage = e.getMessage();
        }

        longTaskInfo.end();
    }
    /**
     *  It returns the  error message if an error happened while the figure was created.
     *
     * @return    Error message if a error happened.
     */
    public String getErrorMessage() {
        return errorMessage;
    }
    /**
     *  It draws a graphic with the number of objects of each class and lists the objects of each class.
     */
    private void drawNumberObjectByClass()
    throws IOException {

        draw.putBeginFigure("");

        int nClases;
        int nObjetos;
        double min;
        double max;
        int old;
        // Values used to draw the graphic.
        double x;
        double ancho;
        double x1;
        double y;
        double y1;
        // Save the name of a class
        String nombre;

        // The padding represents the space that exists between the boxes.
        double padding = 6.0;

        // Integer counts are printed without decimals by doubleToString.
        int decimales = 2;
        String linea;


        draw.putBeginPicture(300, 250, 0, 0);
        draw.putCode("\\put(-110,230){\\normalsize \\textbf{ \\ Objects/Class:} ");
        draw.putCode("}");

        // Vertical line
        draw.putLine(0, 0, 0, 200);
        // Horizontal line
        draw.putLine(0, 0, 300, 0);

        // Mark the values of the scale in the graphic.
        draw.putLine(0,0,-3,0);
        draw.putLine(0,200,-3,200);

        // Number of classes
        nClases = matrix.getNumberOfClasses();
        // Number of objects
        nObjetos = 0;
        // Maximum of number of objects
        max = -1;
        //Minimum of number of objects
        min = 0;

        // Must run before the counts below are read.
        matrix.setNumberOfObjectsInEachClass();
        // Obtain the maximum number of objects of a class
        for(int i = 0; i < nClases; i++){
            double nObjetosClase = matrix.nObjectsOfClass(i);

            if(nObjetosClase > max) max = nObjetosClase;
        }
        // If every class is empty, max is 0 and equals min. Raising it to 1 avoids dividing by
        // zero in the height formula.
        if(max == min) max += 1;

        linea  =  doubleToString(max,decimales);
        // Right-aligns the label left of the axis, allowing about 5 units per character. For
        // example, "40" is placed at x = -13.
        draw.putText(-3-linea.length()*5, 197, linea); //max number

        linea  =  doubleToString(min,decimales);
        draw.putText(-3-linea.length()*5, -3, linea);

        // Width of each box that will represent to a class
        ancho = 290/(double)matrix.getNumberOfClasses();

        // Position of the first element in x axis.
        x1 = 5;

        // Put thickness of the line.
        draw.putCode("\\linethickness{0.5pt}");

        // Put the box that represents the number of elements of the class, and the horizontal text.
        for(int i = 0; i < nClases; i++){
            nObjetos = matrix.getClassAtPosition(i).getNObjects();

            x = x1;
            // Scales the count to the 0..200 axis. With max 40, a class of 10 objects is 50 units
            // high.
            y = 200.0*(nObjetos - min)/(max-min);
            y1 = 0.0;

            // Position of the center of the element in x axis
            double xMedio = x+ancho/2.0;
            // Draw the box
            draw.putBox(x, y1+1.0, ancho-padding, y - y1);

            // Calculate the  position of the next element and change to this position
            x += ancho;
            x1 = x;

            // Mark the x values of the axe
            draw.putLine(xMedio, 0, xMedio, -3);
            // Write the names of classes
            draw.putHorizontalText(xMedio, -5, matrix.getClassName(i));
        }

        draw.putEndPicture();
        draw.putEndFigure();

        draw.putCode("\\vspace{15pt}");

        nObjetos = matrix.getHeight();
        nClases = matrix.getNumberOfClasses();
        draw.putCode("\\ \\\\ ");
        draw.putCode("\\ \\\\ ");
        draw.putCode("\\ \\\\ \\normalsize");
        draw.putCode("\\begin{description}");
        // Obtain the objects of each class
        for(int i = 0; i < nClases; i++){
            nombre = matrix.getClassName(i); //name of the class
            draw.putCode("\\item ");
            draw.putCode("\\textbf{");
            draw.write(nombre);
            draw.putCode("} $=$ \\{");

            // old is 1 until the first object of the class is written, so no comma comes before
            // the first id.
            old = 1;

            //Put the name of each object
            for(int j = 0; j < nObjetos; j++){
                MatrixObject object = matrix.getObject(j);
                // Objects are matched to classes by name and listed in matrix order.
                if(nombre.equals(object.getClassName()) ) {
                    if(old == 1){
                        draw.write(object.getId());
                        old = 0;
                    }
                    else{
                        draw.putCode(", ");
                        draw.write(object.getId());
                    }

                }
            }
            draw.putCode(" \\}");

        }
        draw.putCode("\\end{description}");
    }

    /**
     * Writes the rules for one attribute and returns how many were written. For a numerical
     * attribute with no selected class, nothing is written and 0 is returned.
     */
    private int rulesOfAttribute(int attribute)
    throws IOException,Exception{

        // Whether the description list has been opened
        boolean letterE = false;
        // The number of rules for this attribute.
        int d = 0;

        // Spaces between the boxes
        double padding = 6.0;

        // x, y and y1 are the coordinates of the figure.
        double x;
        double ancho;
        double y;
        double y1;

        // Clears selections left from the previous attribute before this attribute selects its own
        // classes.
        matrix.deselectAllClasses();
        // Numerical attributes are drawn as a graphic, categorical ones are listed.
        if(!matrix.isCategoricalAttribute(attribute))
        {
            // Obtain the max and min value of each class for the attribute
            matrix.setMaxMinOfEachClassByAttribute(attribute);
            matrix.selectClassesWithRulesByNumericalAttribute();
            int nClases = matrix.getNumberOfClassesSelected();
            if(nClases == 0) return 0;

            draw.putBeginFigureAtCenterPage("");

            draw.putBeginPicture(300, 250, -100, 0);
            draw.putCode("\\put(-210,230){\\large \\textbf{Attribute:} ");
            draw.write(matrix.getNameOfAttribute(attribute));
            draw.putCode("}");

            // Vertical line
            draw.putLine(0, 0, 0, 200);
            // Horizontal line
            draw.putLine(0, 0, 300, 0);

            // Mark the values of the scale in the graphic.
            draw.putLine(0,0,-3,0);
            draw.putLine(0,200,-3,200);

            // Maximum value of the attribute
            double max = matrix.getMaxValueInAttribute(attribute);
            // Minimum value of the attribute
            double min  = matrix.getMinValueInAttribute(attribute);


            // Add or substract a quantity to max and min. The values of max and min for an attribute are in the elements that have these values
            double diferencia = Math.abs((max-min)/100.0);
            max += diferencia;
            min -= diferencia;

            // When max = min, the range is widened so that something can be drawn.
            if(max == min){
                max += .1;
                min -= .1;
            }

            String linea  =  doubleToString(max,2);
            draw.putText(-3-linea.length()*5, 197, linea); //max number

            linea  =  doubleToString(min, 2);
            draw.putText(-3-linea.length()*5, -3, linea);


            // Width of each box that will represent to a class
            ancho = 290/(double)nClases;
            // When unselected classes are drawn too, the width is shared among all classes.
            if(info.getShowAllClasses())
                ancho =  290/(double)matrix.getNumberOfClasses();
            // Position of the first element in x axis.
            x = 5;

            // Vertical space between the rules written beside the graphic.
            int skip;
            // More than 11 rule lines are packed closer together.
            if(nClases < 12)
                skip = 20;
            else
                skip = 17;

            // Starts the rule list above y = 100 by half the lines, so the list is roughly
            // centred. For 6 classes with skip 20, the lines fall at 160, 140, ..., 60.
            int y2 = 100+nClases/2*skip;
            // Put thickness of the line.
            draw.putCode("\\linethickness{0.5pt}");
            // From here nClases is the total number of classes, not the selected count.
            nClases = matrix.getNumberOfClasses();
            for(int i = 0; i < nClases; i++){
                CLass myClass = matrix.getClassAtPosition(i);
                // x advances only for drawn classes, so the boxes stay contiguous.
                if(info.getShowAllClasses() || myClass.isSelected() ){
                    y = 200.0*(myClass.getMax()-min)/(max-min);
                    y1 = 200.0*(myClass.getMin()-min)/(max-min);

                    // Position of the center of the element in x axis
                    double xMedio = x+ancho/2.0;
                    // Draw the box
                    draw.putBox(x, y1, ancho-padding, y-y1);

                    // Calculate the  position of the next element and change to this position
                    x += ancho;

                    // Mark the x values of the axe
                    draw.putLine(xMedio, 0, xMedio, -3);
                    // Write the names of classes
                    if(myClass.isSelected())
                        draw.putHorizontalTextBF(xMedio, -5, matrix.getClassName(i));
                    else
                        draw.putHorizontalText(xMedio, -5, matrix.getClassName(i));

                }

                // Rules are written only for selected classes, even when all classes are drawn.
                if(myClass.isSelected()){

                    draw.putCode("\\normalsize");
                    draw.putCode("\\put(-200,"+y2+"){");

                    y2-= skip;

                    draw.putCode("$["+myClass.getMin()+","+myClass.getMax()+"]$ $\\rightarrow$ ");
                    draw.write(myClass.getName());
                    draw.putCode("}");

                    // Rule text has the form attribute[min,max].
                    rules.add(matrix.getNameOfAttribute(attribute)+"["+myClass.getMin()+","+myClass.getMax()+"]",myClass.getName());

                    d++;
                    draw.putCode("\\scriptsize");

                }
            }

            draw.putEndPicture();

            draw.putEndFigure();
            counterOfFigures++;
            // Ends the page after every fourth figure so pending figures are placed.
            if(counterOfFigures%4 ==  0)
                draw.putCode("\\clearpage");


        }
        else{
            // Classes left with "" after the next call are skipped.
            matrix.setCategoricalValueForEachClasses("");
            matrix.setValuesOfClassesByAttribute(attribute);
            int nClases = matrix.getNumberOfClasses();
            for(int i = 0; i < nClases; i++){
                CLass myClass = matrix.getClassAtPosition(i);

                String categoricalValue = myClass.getCategoricalValue();
                if(!categoricalValue.equals("")){
                    // A rule is written only if no other class has this value for the attribute.
                    if(!matrix.existClassesWithValueAndNotAreClass(i,categoricalValue,attribute)){

                        // The description list is opened at the first rule and closed afterwards
                        // only if it was opened.
                        if(letterE == false){
                            draw.putCode("\\ \\\\");
                            draw.putCode("\\ \\\\");
                            draw.putCode("\\ \\\\");
                            draw.putCode("\\large");
                            draw.putCode("\\begin{description}");
                            draw.putCode("\\item[Attribute ");
                            draw.write(matrix.getNameOfAttribute(attribute));
                            draw.putCode(":]");
                            draw.putCode("\\normalsize");
                            letterE = true;

                        }
                        draw.putCode("\\item[]");
                        draw.putCode("\\{");
                        draw.write(categoricalValue);
                        draw.putCode("\\} $\\rightarrow$ ");
                        draw.write(myClass.getName());

                        rules.add(matrix.getNameOfAttribute(attribute)+"{"+categoricalValue+"}",myClass.getName());

                        d++;

                    }
                }

            }
            if(letterE) draw.putCode("\\end{description}");

            draw.putCode("\\ \\\\");
        }

        return d;
    }
    /**
     * Truncates to numDecimales digits and does not round. For example, 2.999 with 2 gives "2.99".
     * Whole values are printed without ".0".
     */
    private String doubleToString(double value, int numDecimales){
        String cadena;

        if((int)value != value){
            cadena = new Double(value).toString();
            int counter = -1;
            for(int i = 0; i < cadena.length(); i++){
                if(counter > -1){
                    counter++;
                    // counter becomes 0 at the point, then counts the digits after it. When it
                    // reaches numDecimales+1, the string is cut before the current character.
                    if(counter == numDecimales+1)
                        return cadena.substring(0,i);
                }
                if(cadena.charAt(i)=='.'){
                    counter++;
                    if(numDecimales == 0) return cadena.substring(0,i);
                }
            }
        }
        else
            cadena = ""+(int)value;

        return cadena;
    }
}
