/*
 * Writes a LaTeX document of line plots, one per class of objects in each attribute group, then
 * runs the external latex command on it as a separate thread. The constructor sizes the per-group,
 * per-class arrays and opens the output. run first calls iniValues to fill value ranges, sums and
 * means. For each plot it draws axes with drawExternalLines, each object as a polyline across the
 * group's attributes, the class mean as a thick line, and a legend box with DibujarRecuadro. After
 * the last plot it writes a table of each class's objects, closes the file and launches latex,
 * reporting progress through LongTaskInformation and failures through errorMessage.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * All drawing happens in run; an IOException while creating the writers is thrown by the
 * constructor instead of reaching errorMessage.
 */
public class Vic extends Thread{
    private static final int LPX = 550; // Indica la anchura máxima
    private static final int LPY = 800; // Indica la altura máxima
    private static final int LCHR = 6; // Anchura aproximada de un caracter
    private static final int NDISC_LINES = 4; // Número de estilos de línea discontinua
    private static final int NCONT_LINES = 11; // Número de estilos de línea continua
    private static final int NCOLOR_LINES = 15; // Número de colores de línea

    /**
     * Largest ceiling and smallest floor over every group and class; every plot uses this y range
     * when info.sameScale() is true.
     */
    private double vmaxYOfGraphic, vminYOfGraphic;
    private double vmaxY[][]; /* Máximo de los valores de cada clase en cada grupo. */
    private double vminY[][]; /* Mínimo de los valores de cada clase en cada grupo. */
    private double vmean[][][]; /* Media de cada atributo en cada clase en cada grupo. */
    private double vsum[][][]; /* Suma de los atributos en cada clase en cada grupo. */
    private Matrix matrix;
    private LongTaskInformation longTaskInfo;
    private WriteFile fileOut;
    /**
     * Stays empty unless one of the two catch blocks in run sets it.
     */
    private String errorMessage="";
    private GraphicInformation info;
    private WriteGraphicFile draw;
    /**
     * Largest attribute count of any group; it sizes the last dimension of vmean and vsum and the
     * x-position array in run, so any group's attribute index fits.
     */
    private int maxNumberOfAttributesInGroup=0;

    public Vic(Matrix matrix, GraphicInformation info, LongTaskInformation longTaskInfo)throws IOException {
        int numberOfGroups, numberOfClasses, sum, group;
        numberOfGroups=matrix.getNumberOfGroups();
        numberOfClasses=matrix.getNumberOfClasses();
        vmaxY=new double[numberOfGroups][numberOfClasses];
        vminY=new double[numberOfGroups][numberOfClasses];
        for(group=0;group<numberOfGroups;group++){
            // The attribute counts are gathered before allocating, so the third dimension covers
            // the widest group and smaller groups leave their tail unused.
            sum=matrix.countAttributesInGroup(group);
            if(sum>maxNumberOfAttributesInGroup) maxNumberOfAttributesInGroup=sum;
        }
        vmean = new double[numberOfGroups][numberOfClasses][maxNumberOfAttributesInGroup];
        vsum = new double[numberOfGroups][numberOfClasses][maxNumberOfAttributesInGroup];

        this.matrix=matrix;
        this.longTaskInfo=longTaskInfo;
        this.info=info;
        // Progress runs on a 0 to 100 scale: iniValues reaches 10, drawing stays below 45, and
        // latex output lines push it toward 99.
        longTaskInfo.setLengthOfTask(100);
        fileOut=new WriteFile(info.getFile());
        draw=new WriteGraphicFile(fileOut);
    }

    public void run(){
        int posY=0;
        // Horizontal offset of each picture; it is reset to 0 or 70 whenever a new picture begins,
        // so consecutive pictures alternate between the two.
        int ax=70;
        int ay=-15;
        int objects, objetos, maxObjetos;
        int numberOfGraphics, cont, aux, aux2, classNumberToDraw, i, attributIndex, groupIndex;
        double previousX=0, previousY=0;
        int numberOfClasses, desplazamiento=0, desplazamientointermedio=0, desplazamiento2=0, numPicture=0;
        // x position of each attribute in the current plot; drawExternalLines fills it before any
        // data line reads it.
        double vLine[]=new double[maxNumberOfAttributesInGroup];
        double value;
        boolean color=info.getColor();

        // Must run before the ranges below are read, because it fills vmaxYOfGraphic,
        // vminYOfGraphic, the per-class ranges and the means.
        iniValues();
        // Dimensiones del área de cada gráfico
        int ancho;
        int alto;
        // Landscape plots use a 500 by 200 area; portrait plots use 329 by 150.
        if(info.getOrientation()=='H'){
            ancho=500;
            alto=200;
        }else{
            ancho=329;
            alto=150;
        }
        // temp is the top and intervalo the bottom of the y range; both start at the shared range
        // and are replaced per plot when scales differ.
        double temp=vmaxYOfGraphic;
        double intervalo=vminYOfGraphic;
        try {
            draw.putHeader(info.getOrientation(), color);

            // One plot per class per group, numberOfClasses*numberOfGroups in all, in group-major
            // order: classNumberToDraw advances each pass and wraps to 0 as groupIndex moves on.
            for(attributIndex=groupIndex=cont=classNumberToDraw=0, numberOfClasses=matrix.getNumberOfClasses(), numberOfGraphics=matrix.getNumberOfClasses()*matrix.getNumberOfGroups();cont<numberOfGraphics;cont++){
                if(info.getOrientation()=='V'){
                    // Portrait pictures hold four plots; cont%4 picks the slot, giving y origins
                    // 610, 420, 230 and 40.
                    if(cont%4==0){
                        if(cont%8==0) ax=0;
                        if(cont%8==4) ax=70;
                        draw.putBeginFigure(info.getTitle());
                        draw.putBeginPicture(LPX, LPY, ax, ay);
                    }
                    posY=LPY-190*(cont%4+1);
                    draw.putBeginGraphic(450, 190, 40,posY);
                }else{
                    // Landscape pictures hold two plots at y origins 560 and 320; a document with
                    // a single plot puts it at 444.
                    if(cont%2==0){
                        if(cont%4==0) ax=0;
                        if(cont%4==2) ax=70;
                        draw.putBeginFigure(info.getTitle());
                        draw.putBeginPicture(LPX, LPY, ax, ay);
                    }
                    if(numberOfGraphics!=1)
                        posY=LPY-240*(cont%2+1);
                    else
                        posY=444;
                    draw.putBeginGraphic(700, 200, 40,posY);
                }
                objects=matrix.getNumberOfObjectsInClass(classNumberToDraw);
                // attributIndex is reused here as the number of attributes in the current group.
                attributIndex=matrix.countAttributesInGroup(groupIndex);
                if(info.sameScale()==false){
                    temp=vmaxY[groupIndex][classNumberToDraw];
                    intervalo=vminY[groupIndex][classNumberToDraw];
                }
                // A nonzero global division count applies to every plot; zero lets each class
                // supply its own.
                if(info.getDivisionsOfY()!=0){
                    drawExternalLines(matrix.getClassName(classNumberToDraw), info.getLabelX(), info.getLabelY(),ancho, alto, intervalo, temp, vLine, groupIndex, info.getOrientation(), info.getDivisionsOfY());
                }else{
                    drawExternalLines(matrix.getClassName(classNumberToDraw), info.getLabelX(), info.getLabelY(),ancho, alto, intervalo, temp, vLine, groupIndex, info.getOrientation(), info.getDivisionsYOfClass(classNumberToDraw));
                }
                draw.putComment("Data lines:");

                // Each graph's legend starts again from the first line style, and so do its lines.
                desplazamiento=desplazamientointermedio=desplazamiento2=0;
                aux2=0;

                // i is the matrix row of the current object; after the first object, each search
                // starts one row past the previous hit.
                i=0;
                for(objetos=0;objetos<objects;objetos++){
                    if(objetos>0)
                        i++;
                    i=matrix.getObjectInClassAtPositionFrom(classNumberToDraw,0,i);
                    for(aux=0;aux<attributIndex;aux++){
                        aux2=matrix.getPositionAttributeInGroup(aux,groupIndex);
                        // Maps the value linearly onto 0..alto: with alto 200, a range of 0 to 10
                        // and a value of 5, the point lands at 100.
                        value=alto*(matrix.getFloatValue(i, aux2)-intervalo)/(temp-intervalo);
                        draw.putCircleInBuffer(vLine[aux], value, 2);
                        // A segment needs a previous point, so the first attribute gets only a
                        // circle.
                        if(aux>0){
                            if(color==false){
                                // In monochrome, odd objects take dashed styles 0 to 3 while any
                                // remain, others take the next continuous style: objects 0 to 7
                                // alternate continuous 0, dashed 0, continuous 1, dashed 1 and so
                                // on, and object 9 then falls back to continuous.
                                if(objetos%2!=0 && desplazamiento<NDISC_LINES)
                                    draw.putDiscontinuosLineInBuffer(previousX, previousY, vLine[aux], value, desplazamiento%4);
                                else
                                    draw.putContinuosLineInBuffer(previousX, previousY, vLine[aux], value, desplazamientointermedio%NCONT_LINES);
                            }else
                                draw.putColorLineInBuffer(previousX, previousY, vLine[aux], value, desplazamiento2%NCOLOR_LINES);
                        }
                        previousX=vLine[aux];
                        previousY=value;
                    }
                    if(color==false){
                        // The dashed count restarts once all continuous styles have been used, as
                        // in the legend.
                        if(objetos%2!=0 && desplazamiento<NDISC_LINES)
                            desplazamiento++;
                        else if(++desplazamientointermedio>=NCONT_LINES)
                            desplazamiento=0;
                    }else
                        desplazamiento2++;
                    // Objects after the fourth are drawn at 1.2pt, matching the legend, which
                    // switches after its fourth entry.
                    if(objetos==3)
                        draw.addBuffer("\\allinethickness{1.2pt}\n");
                    // aux equals the group's attribute count here, so this runs after each object
                    // only when that count is a multiple of 14.
                    if(aux%14==0) draw.clearBuffer();
                }
                draw.clearBuffer();
                // The thickness is reset only when the 1.2pt switch was added, which happens once
                // four objects have been drawn.
                if(objetos>=4) fileOut.writeLine("\\allinethickness{1pt}");
                // Progress moves twice per plot but never reaches 45, which is set once writing
                // ends.
                if(this.longTaskInfo.getCurrent()+1<45)this.longTaskInfo.setCurrent(this.longTaskInfo.getCurrent()+1);
                // The class mean is drawn at 2pt so it stands out from the object lines.
                fileOut.writeLine("\\allinethickness{2pt}");
                aux=0;
                while(aux<attributIndex){
                    // Same linear scaling as the object lines, applied to the mean of each
                    // attribute.
                    value=alto*(vmean[groupIndex][classNumberToDraw][aux]-intervalo)/(temp-intervalo);
                    if(aux==0)
                        draw.putCircle(vLine[aux], value, 2);
                    else{
                        draw.putLine(previousX, previousY, vLine[aux], value);
                        draw.putCircle(vLine[aux], value, 2);
                    }
                    previousX=vLine[aux];
                    previousY=value;
                    aux++;
                }
                fileOut.writeLine("\\allinethickness{1pt}");
                // The legend box sits to the right of the plot area, with coordinates chosen by
                // orientation.
                if(info.getOrientation()=='H') DibujarRecuadro(classNumberToDraw,550, 46, 200);
                else DibujarRecuadro(classNumberToDraw,350, 55, 150);
                draw.putEndGraphic();
                classNumberToDraw++;
                // After the last class of a group, drawing moves on to the first class of the next
                // group.
                if(classNumberToDraw%numberOfClasses==0){
                    classNumberToDraw=0;
                    groupIndex++;
                }
                if(info.getOrientation()=='V'){
                    // A picture closes after its fourth plot, or after the final plot so a partly
                    // filled last picture is still ended.
                    if((cont+1)%4==0 || cont+1==numberOfGraphics){
                        draw.putEndPicture();
                        draw.putEndFigure();
                        numPicture++;
                    }
                }else{
                    if((cont+1)%2==0 || cont+1==numberOfGraphics){
                        draw.putEndPicture();
                        draw.putEndFigure();
                        numPicture++;
                    }
                }
                if(this.longTaskInfo.getCurrent()+1<45)this.longTaskInfo.setCurrent(this.longTaskInfo.getCurrent()+1);
                // The object table is written once, after the last plot.
                if(cont==numberOfGraphics-1){
                    fileOut.writeLine("\\clearpage ");
                    fileOut.writeLine("\\begin{table} ");
                    fileOut.writeLine("\\caption{Objects/Classes}");
                    fileOut.writeLine("\\label{tabla:individuo}");
                    if(info.getOrientation()=='H'){
                        fileOut.writeLine("\\begin{center}");
                        fileOut.writeLine("\\begin{tabular}{l|ccccccccc} \\hline");
                    }else
                        fileOut.writeLine("\\begin{tabular}{l|ccccc} \\hline");
                    fileOut.writeLine("Classes & Objects \\\\ \\hline");
                    // maxObjetos is the number of id columns per row, matching the nine or five c
                    // columns declared above.
                    if(info.getOrientation()=='H') maxObjetos=9; else maxObjetos=5;
                    for(classNumberToDraw=0;classNumberToDraw<numberOfClasses;classNumberToDraw++){
                        objetos=matrix.getNumberOfObjectsInClass(classNumberToDraw);
                        escribirNegritaEnFixero(matrix.getClassName(classNumberToDraw));
                        aux2=0;
                        // Each pass writes one row: a range label such as 1-5, then up to
                        // maxObjetos object ids.
                        for(aux=1;aux<=objetos;){
                            aux2=matrix.getObjectInClassAtPositionFrom(classNumberToDraw,0,aux2);
                            /**maxObjetos, el número máximo de columnas de la tabla
                             */
                            i=aux-1>objetos-maxObjetos?aux-1+objetos%maxObjetos:aux-1+maxObjetos;
                            fileOut.writeLine("\\quad "+(aux++)+"-"+i+" ");
                            escribirElemEnTabla(matrix.getIdObject(aux2));
                            // i now counts the ids added after the first, so a row holds at most
                            // maxObjetos of them.
                            i=0;
                            // Moving one row past the object just written makes the next search
                            // find the following object.
                            aux2++;
                            while(aux<=objetos && i<maxObjetos-1){
                                aux2=matrix.getObjectInClassAtPositionFrom(classNumberToDraw,0,aux2);
                                escribirElemEnTabla(matrix.getIdObject(aux2));
                                aux++;
                                i++;
                                aux2++;
                            }
                            fileOut.writeLine("\\\\");
                        }
                    }
                    fileOut.writeLine("\\end{tabular}");
                    if(info.getOrientation()=='H') fileOut.writeLine("\\end{center}");
                    fileOut.writeLine("\\end{table}");
                }
            }
            draw.putEndDocument();
            fileOut.close();
            this.longTaskInfo.setCurrent(45);
            // latex writes its output into, and reads its inputs from, the directory given by
            // info.
            Process process = Runtime.getRuntime().exec(new String[]{"latex","-interaction=nonstopmode","--output-directory="+info.getDirectory(),"-include-directory="+info.getDirectory(),info.getFile()});
            BufferedReader procIn = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String d;
            // Each output line advances progress by one, up to 99, and is echoed to standard
            // output.
            while((d=procIn.readLine())!=null){
                if(this.longTaskInfo.getCurrent()<99)this.longTaskInfo.setCurrent(this.longTaskInfo.getCurrent()+1);
                System.out.println(d);
                if(d.startsWith("! TeX capacity exceeded")){
                    throw new Exception("    Latex capacity exceeded.");
                }
            }
            // Progress starts at 45, so fewer than four output lines throws a message-less
            // exception, reported as a generic latex failure.
            if(this.longTaskInfo.getCurrent()<49) throw new Exception();
            procIn.close();
            this.longTaskInfo.end();
        }catch(IOException e){
            // The file is closed even after a write error; a second failure on close is ignored so
            // the error state is still set.
            try{
                fileOut.close();
            }catch(IOException ee){ }
            this.longTaskInfo.error();
            errorMessage="Error occured while the program was creating the file "+info.getFile()+".";
        }catch(Exception e){
            this.longTaskInfo.error();
            if(e.getMessage()==null || e.getMessage().length()==0)
                errorMessage="Error occured while the program was executing the external program called Latex.";
            else
                errorMessage=e.getMessage();
        }
    }

    /**
     * Empty until run fails; it is set just before run returns.
     */
    public String getErrorMessage(){
        return this.errorMessage;
    }

    /**
     * Fills the per-group, per-class y ranges, the shared range, the attribute sums and the means,
     * stepping progress from 1 to 10. Here attr holds the group count, clas walks groups and clas2
     * walks classes.
     */
    private void iniValues(){
        int objects, clas, attr, clas2, attr2, numberOfClasses, posAttr;
        double aux;
        numberOfClasses=matrix.getNumberOfClasses();
        attr=matrix.getNumberOfGroups();
        matrix.getWidth();

        matrix.putThePositionOfEachClassInTheirObjects();
        this.longTaskInfo.setCurrent(1);

        for(clas=0;clas<attr;clas++){
            for(clas2=0;clas2<numberOfClasses;clas2++){
                attr2=matrix.countAttributesInGroup(clas);
                for(objects=0;objects<attr2;objects++)
                    vsum[clas][clas2][objects]=0;

                // Infinite starting bounds let the first real value replace them.
                vmaxY[clas][clas2]=Double.NEGATIVE_INFINITY;
                vminY[clas][clas2]=Double.POSITIVE_INFINITY;
            }
        }
        this.longTaskInfo.setCurrent(2);
        vmaxYOfGraphic=Double.NEGATIVE_INFINITY;
        vminYOfGraphic=Double.POSITIVE_INFINITY;
        //se guarda el máximo y el mínimo de cada clase en cada grupo
        objects=matrix.getHeight();
        for(clas2=0;clas2<objects;clas2++){
            int clas3=matrix.getClassOfObject(clas2);
            //se recorren los objetos de la matriz
            if(clas3!=-1){
                for(clas=0;clas<attr;clas++){
                    attr2=matrix.countAttributesInGroup(clas);
                    //se recorren el nº de atributos de cada grupo
                    for(int attrIndex=0;attrIndex<attr2;attrIndex++){
                        posAttr=matrix.getPositionAttributeInGroup(attrIndex,clas);
                        aux=matrix.getFloatValue(clas2,posAttr);
                        if(aux<vminY[clas][clas3])
                            vminY[clas][clas3]=aux;
                        if(aux>vmaxY[clas][clas3])
                            vmaxY[clas][clas3]=aux;
                        // Sums are indexed by the attribute's place within its group, the same
                        // index vmean and vLine use.
                        vsum[clas][clas3][attrIndex]+=aux;
                    }
                    //por si todos los valores de una clase fueran iguales
                    //y el rango del eje y quedara vacío
                    if(vmaxY[clas][clas3]==vminY[clas][clas3]){
                        // With every value equal to 3, the range becomes 2.6 to 3.4, then ceiling
                        // and floor widen it to 2 to 4.
                        vmaxY[clas][clas3]+=0.4;
                        vminY[clas][clas3]-=0.4;
                    }
                    // Bounds are rounded outward to whole numbers; rounding again after later rows
                    // matches rounding once at the end, since a whole number is its own ceiling
                    // and floor.
                    vmaxY[clas][clas3]=Math.ceil(vmaxY[clas][clas3]);
                    vminY[clas][clas3]=Math.floor(vminY[clas][clas3]);
                    aux=vmaxY[clas][clas3];
                    // The shared range takes the widest rounded bounds of every group and class.
                    if(aux>vmaxYOfGraphic)
                        vmaxYOfGraphic=aux;
                    aux=vminY[clas][clas3];
                    if(aux<vminYOfGraphic)
                        vminYOfGraphic=aux;
                }
            }
        }
        this.longTaskInfo.setCurrent(8);
        for(clas=0;clas<attr;clas++){
            int attr3=matrix.countAttributesInGroup(clas);
            for(clas2=0;clas2<numberOfClasses;clas2++){
                // Se halla la media.
                attr2=matrix.getNumberOfObjectsInClass(clas2);
                for(objects=0;objects<attr3;objects++){
                    // An empty class gets means of 0 so no division by zero occurs.
                    if(attr2==0)
                        vmean[clas][clas2][objects]=0;
                    else
                        vmean[clas][clas2][objects]=vsum[clas][clas2][objects]/attr2;
                }
            }
        }
        this.longTaskInfo.setCurrent(10);
    }

    /**
     * Writes a plot's title, axis labels, frame, x ticks at each attribute's position, and y ticks
     * with value labels; it also stores each attribute's x position into positions for the data
     * lines.
     */
    private void drawExternalLines(String title, String labelOfX, String labelOfY, int width, int height, double min, double max, double positions[], int group, char orientation, int numberOfDivisionsY)throws IOException{
        int clas=0;
        /**# de marcas que tendra la linea vertical*/
        int division=numberOfDivisionsY;
        int i, maxSize=0;
        String aux;
        // Holds at most 11 labels, so numberOfDivisionsY above 10 would index past its end.
        String etiquetas[]=new String[11];
        if(title.length()>0){
            draw.putComment("Label of the graphic");
            if(orientation=='H') draw.putText(0,211, title);
            else draw.putText(0, 161, title);
        }
        if(labelOfX.length()>0||labelOfY.length()>0) draw.putComment("Labels X and Y");
        if(orientation=='H'){
            // The x label is shifted left by 8 units per character so it ends near the right edge.
            if(labelOfX.length()>0) draw.putText(501-labelOfX.length()*8, 2, labelOfX);
            if(labelOfY.length()>0) draw.putText(5, 202, labelOfY);
        }else{
            if(labelOfX.length()>0) draw.putText(330-labelOfX.length()*8, 2, labelOfX);
            if(labelOfY.length()>0) draw.putText(5, 152, labelOfY);
        }
        draw.putComment("Dibujo de los ejes de coordenadas");
        fileOut.writeLine("\\thinlines");
        // These three writes draw the frame around the plot area.
        fileOut.writeLine("\\put("+width+",0){\\line(-1,0){"+width+"} \\line(0,1){"+height+"}}");
        //eje derecho del rectangulo
        fileOut.writeLine("\\put("+width+",0){\\line(0,1){"+height+"}}");
        fileOut.writeLine("\\put(0,"+height+"){\\line(1,0){"+width+"}}");

        int attributos;
        int posicion;
        attributos=matrix.countAttributesInGroup(group);
        // If any attribute value in the group is NaN, clas becomes 1, i is set to the count to
        // stop the loop, and attributes are spaced evenly instead of by value.
        for(i=0;i<attributos;i++){
            posicion=matrix.getPositionAttributeInGroup(i,group);
            if(Double.isNaN(matrix.getAttributeValue(posicion))){
                clas=1;
                i=attributos;
            }
        }
        double a1=matrix.getMinValueOfGroup(group);
        double a2=matrix.getMaxValueOfGroup(group);
        //se comprueba si algún valor no es un número.
        if(clas==0){
            draw.putComment("Dibujo de los intervalos del eje x");
            int minimo;
            int maximo;
            // When the group's own bounds are NaN, they are rebuilt from the attribute values,
            // rounded outward.
            if(Double.isNaN(a1)||Double.isNaN(a2)){
                posicion=matrix.getPositionAttributeInGroup(0,group);
                double valor=matrix.getAttributeValue(posicion);
                minimo=(int)Math.floor(valor);
                maximo=(int)Math.ceil(valor);
                for(i=1;i<attributos;i++){
                    posicion=matrix.getPositionAttributeInGroup(i,group);
                    valor=matrix.getAttributeValue(posicion);
                    if(valor<minimo)
                        minimo=(int)Math.floor(valor);
                    if(valor>maximo)
                        maximo=(int)Math.ceil(valor);
                }
            }else{
                //si el mínimo y el máximo del grupo son números.
                minimo=(int)Math.floor(a1);
                maximo=(int)Math.ceil(a2);
            }
            // Equal whole bounds are widened by one on each side, so the values sit at the centre.
            if(minimo==maximo){
                minimo--;
                maximo++;
            }
            for(i=0;i<attributos;i++){
                posicion=matrix.getPositionAttributeInGroup(i,group);
                // Example: width 500, bounds 0 and 10, attribute value 4 gives x 200.
                positions[i]=width*(matrix.getAttributeValue(posicion)-minimo)/(maximo-minimo);
            }
        }else{
            draw.putComment("Dibujo de los intervalos del eje x de manera equidistante.");
            // Even spacing: width 500 with 5 attributes places them at 0, 125, 250, 375 and 500; a
            // lone one sits at width/2, integer division, so 329 gives 164.
            double y=0;
            if(attributos>1)
                y=(double)width/(double)(attributos-1);
            else
                y=width/2;
            // A lone attribute sits at the centre.
            for(i=0;i<attributos;i++)
                positions[i]=attributos>1 ? i*y : y;
        }
        for(i=0;i<attributos;i++){
            posicion=matrix.getPositionAttributeInGroup(i,group);
            // Each attribute gets a 5-unit tick below the axis and its name, shifted left by 2 per
            // character to sit roughly under the tick.
            aux=doubleToString(positions[i],3);
            fileOut.writeLine("\\put("+aux+",-5){\\line(0,1){5}} ");
            aux=matrix.getAlternativeNameOfAttribute(posicion);
            if(aux.equals(""))
                aux=matrix.getNameOfAttribute(posicion);
            draw.putText((int)positions[i]-aux.length()*2,-16, aux);
        }
        //se dibujan las unidades del eje y
        if(height==0) return;
        draw.putComment("Dibujo de las marcas del eje y");
        //Se halla el espacio de separación.
        double separacion=(double)height/(double)division;
        //se hallan las etiquetas de las marcas.
        double intervalo=(max-min)/division;
        for(i=0;i<=division;i++){
            // The end labels use no decimals, inner labels up to two.
            if(i==0||i==division)
                etiquetas[i]=doubleToString(min+intervalo*i,0);
            else
                etiquetas[i]=doubleToString(min+intervalo*i,2);
            clas=etiquetas[i].length();
            if(clas>maxSize)
                maxSize=clas;
        }
        //se halla la posición horizontal de las etiquetas para que esten
        //a la izquierda de las marcas.
        if(maxSize<LCHR+3)
            posicion=(-maxSize+1)*6-2;
        else
            posicion=(-maxSize+1)*6+2;
        //dibujo de las marcas.
        for(i=0;i<=division;i++){
            // Major ticks are 4 units long; a 2-unit minor tick sits halfway to the next, except
            // after the last.
            double marca=i*separacion;
            aux=doubleToString(marca,3);
            fileOut.writeLine("\\put(-4,"+aux+"){\\line(1,0){4}}");
            if(i<division){
                String marcaIntermedia=doubleToString(marca+separacion/2,3);
                fileOut.writeLine("\\put(-2,"+marcaIntermedia+"){\\line(1,0){2}} ");
            }
            fileOut.writeLine("\\put("+(posicion-3)+","+aux+"){\\bf "+etiquetas[i]+"}");
        }
    }

    /**
     * Truncates, without rounding, to the given number of decimals; whole values print as an int.
     * Example: 3.14159 with 2 decimals gives 3.14, 2.5 with 0 gives 2, and 5.0 gives 5.
     */
    private String doubleToString(double a, int decimals){
        String aux="",r;
        int c=-1;
        if((int)a!=a){
            r=(new Double(a)).toString();
            for(int i=0;i<r.length();i++){

                // c counts characters after the decimal point; when it reaches decimals+1 the
                // string is cut before that character.
                if(c>-1){
                    c++;
                    if(c==decimals+1)
                        return r.substring(0,i);
                }
                if(r.charAt(i)=='.'){
                    c++;
                    if(decimals==0)
                        return r.substring(0,i);
                }
            }
            return r;
        }else
            return aux+(int)a;
    }

    /**
     * Draws the legend box for one class: one row per object, at most 26, each with its id and a
     * sample of the same line style used in run, plus a thick Media row.
     */
    private void DibujarRecuadro(int grep, int posx, int posy, int height) throws IOException{
        /** La distancia de los saltos de separacion entre los nombres */
        int SALTO;
        int i,aux,objetos;
        aux=0;
        int contDisc=0;
        int contCont=0;

        objetos=matrix.getNumberOfObjectsInClass(grep);

        // Row spacing shrinks as objects grow: 10 below 15, 7 for 15 to 17, 8 for 18 to 23, 6
        // above 23.
        if(objetos<15)
            SALTO=10;
        else if(objetos<=17)
            SALTO=7;
        else if(objetos>23)
            SALTO=6;
        else
            SALTO=8;

        /** Longitud del nombre más largo */
        int longNomMasLargo=7; //es el valor mínimo. El recuadro como mínimo tendrá esa longitud.
        int longitud2, posicion;
        // The box width follows the longest id among the first 27 objects, with 7 characters as
        // the minimum.
        for(i=0;objetos>i && aux<27;i++,aux++){
            posicion=matrix.getObjectInClassAtPosition(grep,i);
            longitud2=matrix.getIdObject(posicion).length();
            if(longitud2>longNomMasLargo)
                longNomMasLargo=longitud2;
        }

        /** Es la posición más a la derecha del rectangulo */
        int posicionNombre=posx+posy+longNomMasLargo*LCHR+10;

        if(objetos>26)//Si hay más de 26 objetos...
            objetos=26;

        // Example: height 200, 4 objects and spacing 10 give 100-15-20+10=75 and, below,
        // 100+10+20=130.
        int posicionY=height/2-15-objetos/2*SALTO;
        if(objetos%2==0)
            posicionY+=10;

        int lineaHorizontalInferior=height/2+10+objetos/2*SALTO;

        // Long ids move the left edge further left, by 25 above 15 characters and by 45 above 17,
        // after the right edge is fixed.
        if(longNomMasLargo>15)
            posx-=25;
        if(longNomMasLargo>17)
            posx-=20;

        fileOut.writeLine("\\drawline("+posx+","+posicionY+")("+posicionNombre+","+posicionY+")("+posicionNombre+","+lineaHorizontalInferior+")("+posx+","+lineaHorizontalInferior+")("+posx+","+posicionY+")");
        // posicionNombre becomes the start of each 36-unit style sample: 648-46+5=607 in the
        // example above; posy is reused below as each row's y.
        posicionNombre=posicionNombre-posy;
        posicionNombre+=5;
        for(i=0;i<objetos;i++){
            // Rows step down from the upper edge: with spacing 10 and edge 130, rows sit at 110,
            // 100, 90 and so on.
            posy=lineaHorizontalInferior-SALTO*(i+2);
            posicion=matrix.getObjectInClassAtPosition(grep,i);
            //se pone el identificador del objeto
            draw.putText(posx+6, posy, matrix.getIdObject(posicion));
            //se dibuja la linea que representa los atributos
            if(info.getColor())
                draw.putColorLine(posicionNombre,posy,posicionNombre+36,posy,i%NCOLOR_LINES);
            else{
                if(i%2!=0 && contDisc<NDISC_LINES){
                    draw.putDiscontinuosLine(posicionNombre,posy,posicionNombre+36,posy,contDisc%NDISC_LINES);
                    contDisc++;
                }else{
                    draw.putContinuosLine(posicionNombre,posy,posicionNombre+36,posy,contCont%NCONT_LINES);
                    //se reinicia el valor de los valores de las líneas
                    //discontinuas para que comiencen otra vez.
                    if(++contCont>=11)
                        contDisc=0;
                }
            }
            fileOut.writeLine("");
            if(i==3)
                fileOut.writeLine("\\allinethickness{1.2pt}");
        }

        // The Media row takes the slot just below the upper edge, above the first object.
        posicionY=lineaHorizontalInferior-SALTO;
        fileOut.writeLine("\\allinethickness{2pt}");
        posx+=6;
        fileOut.writeLine("\\put("+posx+","+posicionY+"){\\bf Media} \\drawline("+posicionNombre+","+posicionY+")("+(posicionNombre+36)+","+posicionY+")");
        fileOut.writeLine("\\allinethickness{1pt}");
    }

    /**
     * Writes a class name as a bold table row, escaping LaTeX characters: _ # $ % & { } get a
     * backslash, ~ ^ and backslash go inside verb; everything else is written as is.
     */
    private void escribirNegritaEnFixero(String s)throws IOException{
        int longitud=s.length();
        char car;
        fileOut.write("{\\bf ");
        for(int i=0;i<longitud;i++){
            car=s.charAt(i);
            // Codes 39 to 91 include none of the characters escaped below, so they pass straight
            // through.
            if(car<=91 && car>=39)
                fileOut.writeChar(car);
            else{
                if(car=='_'||car=='#'||car=='$'||car=='%'|| car=='&'||car=='{'||car=='}'){ //Se pone una 
                    //barra invertida antes, para que no se mezcle 
                    //con la sintaxis del Latex.
                    fileOut.write("\\"+car);
                }else{
                    if(car=='~' || car=='^' || car=='\\'){ //no puede ponerse
                        //con el método anterior. Se 
                        //utiliza el comando verb' ' de latex.
                        fileOut.write("\\verb'"+car+"'");
                    }else{
                        fileOut.writeChar(car);
                    }
                }
            }
        }
        // Ends the class-name row before that class's object rows.
        fileOut.writeLine("} \\\\");
    }

    /**
     * Writes one table cell for an object id, using the same escaping as escribirNegritaEnFixero,
     * preceded by the column separator.
     */
    private void escribirElemEnTabla(String s)throws IOException{
        char car;
        int i=0;
        int longitud=s.length();
        fileOut.write("& ");
        for(;i<longitud;i++){
            car=s.charAt(i);
            if(car<=91 && car>=39)
                fileOut.writeChar(car);
            else{
                if(car=='_'||car=='#'||car=='$'||car=='%'|| car=='&'||car=='{'||car=='}'){
                    fileOut.write("\\"+car);
                }else{
                    if(car=='~' || car=='^' || car=='\\'){
                        fileOut.write("\\verb'"+car+"'");
                    }else{
                        fileOut.writeChar(car);
                    }
                }
            }
        }
        fileOut.write(" ");
    }
}
