import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
* Clase que dibuja el gráfico del método Vima, con las opciones de dibujo que
* le indique el usuario.
*/
public class Vima extends Thread
{
	/*
	* Constantes
	*/
	
	//Tamaño de la figura de latex
	/** Ancho de la figura */
	private static final int LPX = 550;
	/** Alto de la figura */
	private static final int LPY = 800;
	 
	/** El tamaño de la resolucion de Latex */
	private static final int LCHR = 6;
	
	/** El número de líneas discontinuas diferentes para las lineas */
	private static final int NDISC_LINES = 4;
	/** El número de líneas continuas diferentes para las lineas */
	private static final int NCONT_LINES = 11;
	/** El número de tipos de color diferentes para las lineas*/
	private static final int NCOLOR_LINES = 15;
	 

	/*
	* Atributos
	*/
	
	/** El valor del eje y más alto de toda las gráficas */
	private double vmaxYOfGraphic;
	/** El valor del eje y más bajo de toda las gráficas */
	private double vminYOfGraphic;
	
	/* vmaxY y vminY contienen los valores máximos y mínimos */
	/* de las arista para cada clase.                      */
	private double [][] vmaxY;  
	private double [][] vminY;
	
	/* vmean y vsum contienen todos los valores de las aristas por orden de */
	/* valor, clases y grupos                                               */
	private double [][][][] vmean;
	private double [][][][] vsum;
	
	/** Los valores posibles que tiene el atributo */
    private String[] attributeValues;
	
	/* Número máximo de atributos de un grupo */
	private int maxNumberOfAttributesInGroup;
	/** Número de valores posibles que tiene el atributo */
	private int nValuesOfAttribute;
	/* matrix contiene la informacion necesaria para dibujar el 
	   gráfico del método Vima */
	private Matrix matrix;
	/** contiene la información de las opciones de dibujo del usuario */
	private GraphicInformation info;
	/** Comunica el progreso de la tarea */
	private LongTaskInformation longTaskInfo;
	/** Guarda la información sobre las operaciones de dibujo en un fichero */
	private WriteFile fileOut;
	/* Escribe las operaciones en el fichero Latex */
	private WriteGraphicFile draw;
	/** El mensaje de error si en la creación del fichero se ha producido un error */
	private String errorMessage;
	
	/**
	* Constructor.
	* @param matrix  Contiene la informacion necesaria para dibujar el grafico Vima.
	* @param info  Contiene la información de las opciones de dibujo del usuario.
	* @param longTaskInfo  Información del estado del proceso de la creación del gráfico.
	*/
	public Vima(Matrix matrix, GraphicInformation info, LongTaskInformation longTaskInfo) throws IOException
	{
		// An empty message means no error; getErrorMessage returns it as set here until run fails.
		errorMessage = "";
		maxNumberOfAttributesInGroup = 0;
		
		int numberOfGroups = matrix.getNumberOfGroups();
		int numberOfClasses = matrix.getNumberOfClasses();
		/*Se crean vmaxY y vminY con las dimensiones necesarias*/
		vmaxY = new double [numberOfGroups][numberOfClasses];
		vminY = new double [numberOfGroups][numberOfClasses];
		// At most NCOLOR_LINES distinct values of the selected attribute are kept, in the order
		// iniValues first meets them.
		attributeValues = new String[NCOLOR_LINES];
		
		for (int iGroup=0;iGroup<numberOfGroups; iGroup++)
		{
			//Buscamos el número MAXIMO de aristas dentro de un grupo
			int nAttributes = matrix.countAttributesInGroup(iGroup);
			// The widest group sets the last dimension of vmean and vsum, so narrower groups leave
			// trailing slots unused.
			if (nAttributes > maxNumberOfAttributesInGroup)
				maxNumberOfAttributesInGroup = nAttributes;
		}
		
		// vmean and vsum are indexed as [group][class][index in attributeValues][position of the
		// attribute inside the group].
		vmean = new double [numberOfGroups][numberOfClasses][NCOLOR_LINES][maxNumberOfAttributesInGroup];
		vsum = new double [numberOfGroups][numberOfClasses][NCOLOR_LINES][maxNumberOfAttributesInGroup];
		
		this.matrix = matrix;
		this.longTaskInfo = longTaskInfo;
		//Información del fichero a guardar (el nombre y la ruta)
		this.info = info;
		// Progress runs on a 0..100 scale: iniValues reports 1, 2, 6 and 10, run reports 15, 45
		// and 46, and each latex output line adds one up to 99.
		longTaskInfo.setLengthOfTask(100);
		
		// The .tex file is opened here, so an IOException leaves the caller without a Vima
		// instance.
		fileOut = new WriteFile(info.getFile());
		draw = new WriteGraphicFile(fileOut);
	}
	
	/**
	* Genera el fichero Latex con el grafico del metodo Vima y lo compila
	* con latex.
	*/
	public void run()
	{
		int iC, iG, iA, iVA,
		    nCPGr,
		    nClases,
		    nGroups,
		    iAttributes;
		int height = 0,
		    width = 0,
		    originX = 0;
		
		int ndis1 = 0,
		      ndis2 = 0;
		    
		double [] px;
		double ymax = Double.NEGATIVE_INFINITY,
		       ymin = Double.POSITIVE_INFINITY,
		       xIni = 0,
		       yIni = 0,
		       yact;
		
		// Holds the x coordinate of each attribute of a group, filled by drawExternalLines before
		// that group's data lines use it.
		px = new double [maxNumberOfAttributesInGroup];
		
		// Must run first: it fills attributeValues, nValuesOfAttribute and vmean, which every step
		// below reads.
		iniValues();
		try
		{
		    // Número de grupos
		    nGroups = matrix.getNumberOfGroups();
		   
		    nClases = matrix.getNumberOfClasses();
		    
		    // Cabecera latex y comienzo del gráfico
            draw.putHeader(info.getOrientation(),info.getColor());
            draw.putBeginFigure(info.getTitle());
            
			// Tamaño del gráfico
			if(info.getOrientation() == 'H')
			{
		    	// Horizontal orientation swaps the figure size, giving a picture LPY wide and LPX
		    	// high.
		    	draw.putBeginPicture(LPY,LPX,0,0);
		    	height = 200; // altura de cada gráfico
		    	// With 3 groups: width = (640-30)/3 = 203 by integer division, and originX =
		    	// 800-3*213-130 = 31.
		    	width = (640-(10*nGroups))/nGroups; // anchura de cada gráfico
		    	originX = LPY-(nGroups*(width+10))-130;
		    	draw.putBeginGraphic(width,height+50,originX,height);
			}
			else
			{
				draw.putBeginPicture(LPX,400,0,0);
				height = 175;
				width = (400-(10*nGroups))/nGroups;
				// With 3 groups: width = (400-30)/3 = 123, and originX = 550-3*133-120 = 31.
				originX = LPX-((width+10)*nGroups)-120;
				draw.putBeginGraphic(width,height+50,originX,height);
			}
			// Buscamos el valor mínimo y máximo del eje Y de entre todos los subgráficos
			// de los diferentes grupos.
			iG = 0; 
			for (iG=0; iG < nGroups; iG++)
			{
			    iC = iG;                      // iC = indice del grupo
			    nCPGr = matrix.countAttributesInGroup(iC); // Num Columnas de un grupo
			    for (iA=0; iA < nClases; iA++)           // iA = clases
				{
				    for (iVA=0; iVA < nValuesOfAttribute; iVA++)  // iV = indice de valor. A
				    {
					    // Pairs with no objects have a mean of 0 and are not drawn, so they
					    // don't widen the range either.
					    if (!matrix.existObjectWithValueInClass(attributeValues[iVA], info.getAttribute(), iA))
						    continue;
					    for (iAttributes=0; iAttributes < nCPGr; iAttributes++) // Columnas por grupo
					    {
						    yact = vmean[iC][iA][iVA][iAttributes];
					
						    // The first mean seeds the range, and every bound is widened outward
						    // to whole numbers, e.g. 2.3 gives ymin 2 and ymax 3.
						    if ((iC == 0) && (iA == 0) && (iAttributes == 0) && (iVA == 0))
						    {
							    ymin = Math.floor(yact);
							    ymax = Math.ceil(yact);
						    }
						
						    if (yact<ymin)
							    ymin = Math.floor(yact);
						    if (yact>ymax)
							    ymax = Math.ceil(yact);
					        }  
				    }
				
				}
			}
		
		    // A flat range would make ymax-ymin zero in the scaling of the data lines, so it is
		    // widened by 1 on each side.
		    if (ymax == ymin) 
			{
			    ymax += 1;
			    ymin -= 1;
			}
			// Fin de la búsqueda
			
			// Dibujamos las líneas externas del gráfico de un grupo
			longTaskInfo.setCurrent(15);
			//Los ejes del grupo 0
			iG = 0;
			// Only group 0 gets a real height here, so only it draws the y marks and the axis
			// labels.
			drawExternalLines("", info.getLabelX(), info.getLabelY(),
			                  width, height, ymin, ymax,
			                  px, iG, info.getOrientation(),
			                  info.getDivisionsOfY()
			                  );
            if(info.getOrientation() == 'H')
            	DibujarRecuadroMedias(originX+(nGroups*(width+10))-30, 46, height);
            else
            	DibujarRecuadroMedias(400, 40, height);
		    //Fin de drawExternalLines
		    
		    draw.putEndGraphic();
		
		    // Empezamos a dibujar los subgráficos de cada grupo
		    
			for (iG=0; iG < nGroups; iG++)
			{
			    // The style counters and the colour index restart for each group, so every group
			    // uses the same sequence of line styles.
			    ndis1 = 0; // Número de líneas discontinuas dibujadas
			    ndis2 = 0;
			    iC = 0;
			    // Dibujamos cada subgráfico en el gráfico principal
			    draw.putBeginGraphic(width,height,originX+((width+10)*iG),height);
			
			    if(iG > 0)
			    {
			        fileOut.writeLine("\\put(0,0){\\line(0,1){"+height+"}}"); // Línea izquierda
					
				    // Height 0 makes drawExternalLines stop after the x ticks and names, so later
				    // groups draw no y marks.
				    drawExternalLines("", info.getLabelX(), info.getLabelY(),
				                      width, 0, ymin, ymax,
				                      px, iG, info.getOrientation(),
				                      info.getDivisionsOfY()
				                  );
			        fileOut.writeLine("\\put("+width+",0){\\line(0,1){"+height+"}}"); // Línea derecha
			        fileOut.writeLine("\\put(0,"+height+"){\\line(1,0){"+width+"}}"); // Línea superior
			    }
			
			    draw.putComment("Data lines");
			    
			    nCPGr = matrix.countAttributesInGroup(iG); // Num Columnas de un grupo
			    for (iA=0; iA < nClases; iA++)
			    {
			        for (iVA=0; iVA < nValuesOfAttribute; iVA++) // Indice del valor del. atr.
			        {
			            // Class and value pairs with no objects draw nothing and advance no style
			            // counter, the same pairs the legend skips.
			            if (matrix.existObjectWithValueInClass(attributeValues[iVA], info.getAttribute(), iA) == true)
					{
					    for (iAttributes=0; iAttributes < nCPGr; iAttributes++) // Atributos por grupo
					    {
						    // Maps a mean into 0..height, e.g. height 200, ymin 0, ymax 10 and
						    // mean 2.5 give 50.
						    yact = height*(vmean[iG][iA][iVA][iAttributes] - ymin)/(ymax-ymin);
						    // The first attribute only gets a circle; each later point is joined
						    // to the previous one kept in xIni and yIni.
						    if (iAttributes == 0)
						        draw.putCircle(px[iAttributes],yact,2);
						    else // Buscamos las líneas que debemos dibujar según la clase
						    {
							    if (info.getColor() == false)
							    {
								    // Dibujamos una línea discontinua o continua
								    if ((iA %2 != 0) && (ndis1 < NDISC_LINES))// NDISC_LINES = número de tipos diferentes de líneas
									    draw.putDiscontinuosLine(xIni,yIni,px[iAttributes],yact,ndis1 % NDISC_LINES);
								    else
									    draw.putContinuosLine(xIni,yIni,px[iAttributes],yact,ndis2 % NCONT_LINES);
							    }
							    else // Las líneas son de color
								    draw.putColorLine(xIni,yIni,px[iAttributes],yact,iC % NCOLOR_LINES);
							    draw.putCircle(px[iAttributes],yact,2);
						    }
						
						    xIni = px[iAttributes];
						    yIni = yact;    
					    } // Fin de los atributos
					 
						
					    if (info.getColor() == false) // Las líneas no son de color
					    {
						    // Líneas continuas
						    // ndis1 y ndis2 aumentan las veces que se repite la línea; ndis1 se
						    // reinicia cuando ndis2 llega al número de líneas, como en la leyenda
						    if ((iA % 2 != 0) && (ndis1 < NDISC_LINES))
							    ndis1++;
						    else if (++ndis2 >= NCONT_LINES)
							    ndis1 = 0;
					    }
					    else ++iC;
					    
					    fileOut.writeLine("");
					} // matrix.existValueInClass
				} // valores del atributo
			} // dirección X. Medias de cada clase.
			
		    draw.putEndGraphic();
		
		} // subgráficos de los grupos
		
		draw.putEndPicture();
		draw.putEndFigure();
		draw.putEndDocument();
		// The file is closed before latex runs so that latex reads the complete content.
		fileOut.close();
		
		longTaskInfo.setCurrent(45);
	                       
        longTaskInfo.setCurrent(46);

		Process process =	Runtime.getRuntime().exec(new String[] {"latex", "-interaction=nonstopmode",
		                                   "--output-directory="+info.getDirectory(),
		                                   "-include-directory="+info.getDirectory(),
		                                   info.getFile()});
		
		//Leo el resultado cuando ejecuto la comana "latex"
		BufferedReader in= new BufferedReader(new InputStreamReader(process.getInputStream()));
	    String l="";
	    
	    //Compruebo si se ha producido un error cuando se ha ejecutado "latex"
	    while ((l = in.readLine()) != null) 
	    {
	         System.out.println(l);
	         
	         // Capped at 99 so that only longTaskInfo.end() marks completion.
	         if (longTaskInfo.getCurrent()<99)
	         	longTaskInfo.setCurrent(longTaskInfo.getCurrent()+1);
	         
			// The message of this exception becomes errorMessage in the handler below.
			if (l.startsWith("! TeX capacity exceeded"))
			{
				throw new Exception("    Latex capacity exceeded.");
			}
	    }
	    
	    // Progress was 46 before latex started, so a value under 49 means latex wrote fewer than
	    // three lines; that is treated as a failed run.
	    if (longTaskInfo.getCurrent() < 49)
			throw new Exception();
	    
	    in.close();
	    
		longTaskInfo.end();
		}catch(IOException e)
	        {
	        	// Errors while closing are ignored so that the original failure is the one
	        	// reported.
	        	try
		        {
	                fileOut.close();
	        	}catch(IOException e1)
		        {
		        	
		        }
	        	
	        	longTaskInfo.error();
	        	errorMessage = "Error occured while the program was creating the file "+
	                         info.getFile()+".";
			}catch(Exception e)
			{
				longTaskInfo.error();
				
				// An exception with no message, such as the one thrown above, gets the generic
				// latex message.
				if (e.getMessage() == null || e.getMessage().length() == 0)
		    	   	errorMessage = "Error occured while the program was executing Latex.";
				else
			   		errorMessage = e.getMessage();
			}
	}
	
	/**
	* Devuelve el mensaje de error si en la creación del fichero se ha producido un error.
	* @return El texto con el error
	*/
	public String getErrorMessage()
	{
		return errorMessage;
	}
	
	
	/**
	  * Inicializa las variables antes de empezar hacer cualquier dibujo
	  */
	/*Inicializa los valores maximos y minimos de cada clase de los grupos
	  (vminY y vmaxY) y rellena vsum con 0.
	
	 Obtiene los valores distintos del atributo seleccionado, acumula en vsum
	 los valores de cada atributo por grupo, clase y valor del atributo, y
	 calcula las medias en vmean.
	 
	 Si el valor maximo es igual al minimo le suma y le resta 0.4.
	*/
	private void iniValues()
	{	
		int i, icl, ig, nClasses, nGroups,
		    atrPos, // columna del atributo seleccionado
		    numberOfObjectsPerClass,
		    iAtr,
		    iObject,
		    height,
		    indxInDisp;
		
		double aux;
		
		
		// obtención del número de clases y del tamaño de la matriz.
        nClasses = matrix.getNumberOfClasses();
		nGroups = matrix.getNumberOfGroups();
		height = matrix.getHeight();



        // Vamos a obtener el valor de la clase de cada uno de los objetos de la matriz.
        matrix.putThePositionOfEachClassInTheirObjects();
		
		longTaskInfo.setCurrent(1);
		
		//Borrado de vminY, vmaxY y rellenado a 0 de vsum
		for (ig=0; ig<nGroups; ++ig)
    	{
    		int numberOfAttributesPerGroup = matrix.countAttributesInGroup(ig);
    	    for (icl=0; icl<nClasses; ++icl)
    	    {
    	    	for (int iVA=0; iVA < NCOLOR_LINES; ++iVA)
	      	    {
	       		    for (iAtr=0; iAtr<numberOfAttributesPerGroup; ++iAtr)
	             	    vsum[ig][icl][iVA][iAtr]=0;
	
		    	    // Infinities make the first value of each group and class replace both bounds.
		    	    vmaxY[ig][icl] = Double.NEGATIVE_INFINITY;
		    	    vminY[ig][icl] = Double.POSITIVE_INFINITY;
	   		    } 
    		}
    	}
    	
    	
    	longTaskInfo.setCurrent(2);

    	// Indice del valor del atributo de cada objeto dentro de attributeValues
    	int [] vindAtrdisp = new int[height];
    	
    	
        // Se obtienen los valores distintos del atributo (como mucho NCOLOR_LINES)
    	// y el indice del valor de cada objeto.
    
    	String strCmpAtr;
    	
    	/* nValuesOfAttribute es el numero de valores distintos del atributo. */
    	nValuesOfAttribute = 0;
    	// height is the number of objects; each object's value is stored in the first free slot or
    	// matched to an existing one, and setting iAtr to NCOLOR_LINES ends the search.
    	for (iObject=0; iObject < height; iObject++) // columnas
    	{
    	   strCmpAtr = matrix.getValue(iObject,info.getAttribute());
    	   
    	   for (iAtr=0; iAtr<NCOLOR_LINES; iAtr++) // maximo número de valores posibles.
    	   {	
    		   	if (attributeValues[iAtr] == null)
    		   	{
    		   		attributeValues[iAtr]=strCmpAtr;
    		   		
    		   		vindAtrdisp[iObject] = iAtr;
    		   		iAtr = NCOLOR_LINES;
    		   	        
    		   	    nValuesOfAttribute++;
    		   	}
    		   	else if (strCmpAtr.equals(attributeValues[iAtr]))
    		   	{
    		   		vindAtrdisp[iObject] = iAtr;
    				iAtr = NCOLOR_LINES; 
    		   	}
    	   
    	   }	
    	}
    	
    	vmaxYOfGraphic = Double.NEGATIVE_INFINITY;
		vminYOfGraphic = Double.POSITIVE_INFINITY;
    	
              
    
        /*    Estas variables contienen para cada grupo el máximo valor y el mínimo
         * (se usarán para calcular el rango)
         */               
	    
	    /* A la vez que se obtiene el valor de los atributos para cada objeto 
	       se calculan los valores máximos y mínimos y se acumula el valor del
	       atributo para calcular posteriormente los valores medios */
	    height = matrix.getHeight();
		for (iObject=0; iObject < height; iObject++) // columnas
		{
		    icl = matrix.getClassOfObject(iObject);
		    iAtr = vindAtrdisp[iObject];
    	   // iAtr es el orden del valor del atributo seleccionado dentro de attributeValues
    	   
    	   	if (icl != -1) // Este objeto tiene clase
    	  	{
    	  	  for (ig=0; ig < nGroups; ig++)
				{
				    numberOfObjectsPerClass = matrix.countAttributesInGroup(ig);
                    
				    for (i=0; i < numberOfObjectsPerClass; i++)
				    {
				        atrPos = matrix.getPositionAttributeInGroup(i,ig);
				        aux = matrix.getFloatValue(iObject, atrPos);

				    	// Si el objeto es el menor del atributo se guarda
					    if (aux < vminY[ig][icl])
						    vminY[ig][icl] = aux;
					    if (aux > vmaxY[ig][icl])
						    vmaxY[ig][icl] = aux;
			    	
					    vsum[ig][icl][iAtr][i]+=aux;
				    }
				    // A flat range is widened and then rounded outward, e.g. a single value 3
				    // gives 2.6..3.4 and then 2..4.
				    if (vmaxY[ig][icl] == vminY[ig][icl])
				    {
					    vmaxY[ig][icl] += 0.4;
					    vminY[ig][icl] -= 0.4;
				    }
			    
				    vmaxY[ig][icl] = Math.ceil(vmaxY[ig][icl]); 
				    vminY[ig][icl] = Math.floor(vminY[ig][icl]);
					
				    if (vmaxY[ig][icl] > vmaxYOfGraphic)
						vmaxYOfGraphic = vmaxY[ig][icl];
				    
				    if (vminY[ig][icl] < vminYOfGraphic)
						vminYOfGraphic = vminY[ig][icl];
   			
   			    }
    	  	}
	    }// Iniciando_valores
	    
	    longTaskInfo.setCurrent(6);
	    for (ig=0; ig<nGroups; ig++)
    	{
    		int numberOfAttributesPerGroup = matrix.countAttributesInGroup(ig);
    	    for (icl=0; icl<nClasses; icl++)
    	    {
    	        for (int iVA = 0; iVA < nValuesOfAttribute; iVA++)
    	        {
    	            /*
    	             * En esta clase el atributo vale index valor del atributo y obtenemos la media
    	             */
    	            indxInDisp = matrix.nObjectWithValueInClass(attributeValues[iVA], info.getAttribute(), icl);
		      	    
		      	    for (iAtr=0; iAtr < numberOfAttributesPerGroup; iAtr++)
	       	    	{	    	    	
	        	    	if (indxInDisp == 0)
	         		    	vmean[ig][icl][iVA][iAtr] = 0;
	         	     	else
	        	     		vmean[ig][icl][iVA][iAtr] = vsum[ig][icl][iVA][iAtr]/indxInDisp;
	       	    	}// Media
    	        }
    	        
	    	
	        }
        }
	    longTaskInfo.setCurrent(10);
	}

	
    //Dibuja las líneas y marcas de dirección X e Y.
    private void drawExternalLines( String labelGraphic, String labelX, String labelY,
    		                        int width, int height,
                                    double minY, double maxY,
                                    double[] px, int group,
                                    char orientation,
                                    int division
    								) throws IOException
	{
    	
    	int iAtr, nAtr, nCh, naml, bChaged = 0, nVal, iPos;
    	double aux;
		String al;
		// Holds divisions+1 labels, so division must not exceed 10.
		String[] vmark_y = new String[11];
		
		// Dibujar label del gráfico
		
		if (labelGraphic.length() > 0)
		{
		    draw.putComment("Label of the graphic");
		
		    if (orientation == 'H')
		    	draw.putText(0,211,labelGraphic);
		    else
		    	draw.putText(0,161,labelGraphic);
		}
		
        // Dibujar labels x e y		
		
		if ((labelX.length() > 0) || (labelY.length() > 0))
		    draw.putComment("Labels X and Y");
		
		if(orientation == 'H')
		{
			if (labelX.length() > 0)   // Eje de las X
            	draw.putText(width-(labelX.length()*8),2,labelX);
		
			if (labelY.length() > 0)   // Eje de las Y
            	draw.putText(5,201,labelY);
		}
		else
		{
			if (labelX.length() > 0)   // Eje de las X
            	draw.putText(width-(labelX.length()*8),2,labelX);
		
			if (labelY.length() > 0)   // Eje de las Y
            	draw.putText(5,176,labelY);
		}
		
   	/*
   	 * Calculamos los rangos del eje x. Para esto calculamos los valores máximos y mínimos para
   	 * cada atributo independientemente de la clase y el valor
   	 */
   	
        draw.putComment("Dibujo de los ejes de coordenadas");
        
	    fileOut.writeLine("\\thinlines");
	    fileOut.writeLine("\\put("+width+",0){\\line(-1,0){"+width+"} \\line(0,1){"+height+"}}"); // y
	
	    // Las tres líneas de recuadro
	    fileOut.writeLine("\\put("+width+",0){\\line(0,1){"+height+"}}");            // Línea derecha
	    fileOut.writeLine("\\put(0,"+height+"){\\line(1,0){"+width+"}}");            // Línea superior
	
	    // El eje x no se dibuja de la forma normal si algunos valores son NaN
	    nAtr = matrix.countAttributesInGroup(group);
	    for (iAtr=0; iAtr < nAtr; iAtr++)
		{
		    nVal = matrix.getPositionAttributeInGroup(iAtr,group);
		    // A single NaN value is enough to space all of the group's attributes evenly, e.g.
		    // width 200 with 5 attributes gives 0, 50, 100, 150, 200.
		    if (Double.isNaN(matrix.getAttributeValue(nVal)) == true) // Nan
		    {
		        bChaged = 1;
		        iAtr = nAtr;
		    }
		}
	
        double xMin = matrix.getMinValueOfGroup(group);
        double xMax = matrix.getMaxValueOfGroup(group);
        
	    if (bChaged == 1) // Hay algún NaN, dibujamos los valores de x separados
	    {
	    	draw.putComment("Dibujo de los intervalos del eje x de manera equidistante.");
			double interval;
			
	     	if (nAtr>1)
	     		interval = (double)width/(nAtr-1);
	     	else  // sólo hay un valor y lo dibujamos en el centro
	        	interval = width/2;
	                
	        for (iAtr=0; iAtr < nAtr; ++iAtr)
	            px[iAtr] = nAtr>1 ? iAtr*interval : interval;
	    }
	    else // En el caso de que no haya NaN en los atributos en un grupo.
	    {
	    	draw.putComment("Dibujo de los intervalos del eje x");
	        	
			int minXGraphic, maxXGraphic;
		    
		    // When the group bounds are NaN, they are rebuilt from the attribute values and
		    // rounded outward.
		    if (Double.isNaN(xMin) ||
		        Double.isNaN(xMax))
		    {
		        iPos = matrix.getPositionAttributeInGroup(0,group);
		        aux = matrix.getAttributeValue(iPos);
		        minXGraphic = (int)Math.floor(aux);
			    maxXGraphic = (int)Math.ceil(aux);
			   
			    for (iAtr = 1; iAtr < nAtr; iAtr++)
			    {
				    iPos = matrix.getPositionAttributeInGroup(iAtr,group);
				   
				    aux = matrix.getAttributeValue(iPos);
				   
				    if (aux<minXGraphic)
				        minXGraphic = (int)Math.floor(aux);
				       
	                if (aux>maxXGraphic)
	                    maxXGraphic = (int)Math.ceil(aux);
			    }
		    }
		    else
		    {
		        minXGraphic = (int)Math.floor(xMin);
	            maxXGraphic = (int)Math.ceil(xMax);
		    }
    
		    // Equal whole bounds are widened by one on each side, so the values sit at the centre.
		    if (minXGraphic == maxXGraphic)
		    {
		        minXGraphic--;
		        maxXGraphic++;
		    }
		    // Define los puntos x en los que se va a dibujar cada df
		    for(iAtr=0; iAtr< nAtr; iAtr++)
		    {
		        iPos = matrix.getPositionAttributeInGroup(iAtr,group);
		        // Linear mapping, e.g. values 0, 5 and 10 with width 200 give 0, 100 and 200.
		        px[iAtr] = width*(matrix.getAttributeValue(iPos)-minXGraphic)/(maxXGraphic-minXGraphic);
	    	}
	    	
        }
        
	    for(iAtr=0; iAtr<nAtr; ++iAtr)
	    {
	    	iPos = matrix.getPositionAttributeInGroup(iAtr,group);
		    al = doubleToString(px[iAtr],3); // Devuelve el valor con 3 decimales como maximo
            fileOut.writeLine("\\put("+al+",-5){\\line(0,1){5}} ");
            
            // The alternative name wins, and an empty one falls back to the attribute name.
            String nameOfAttribute = matrix.getAlternativeNameOfAttribute(iPos);
            
            if (nameOfAttribute.equals(""))
            	nameOfAttribute = matrix.getNameOfAttribute(iPos);
            
            // The text is shifted left by 2 units per character to sit roughly under its tick.
            draw.putText((int)px[iAtr]-(nameOfAttribute.length()*2), -16,nameOfAttribute);
         }
         
	     if(height == 0) return; // To print the XOY
	
         draw.putComment("Dibujo de las marcas del eje y");
	 // Dibujar marca de y y separación.
	    int divi_y = division;
	    // E.g. height 200, division 5, minY 0 and maxY 10 give a mark every 40 units, labelled 0,
	    // 2, 4, 6, 8 and 10.
	    double highValue = (double)height/divi_y;
	    double paso = (maxY-minY)/divi_y; 
	        
	    nCh = 0;
	    // Obtención de la longitud maxima de las etiquetas del eje y
	        
	     for (iAtr=0; iAtr <= divi_y; iAtr++)
	    {
	    	// The end labels are printed with no decimals; minY and maxY arrive as whole numbers
	    	// from run.
	    	if (iAtr != 0 && iAtr != divi_y)
	    		vmark_y[iAtr] = doubleToString(minY + paso*iAtr,2);
	    	else
	            vmark_y[iAtr] = doubleToString(minY + paso*iAtr,0);
	            
			naml = vmark_y[iAtr].length();
	        
		    if(naml > nCh)
		           nCh = naml;
		}        
	     // Turns the longest label length into a negative x offset left of the axis, e.g. 4
	     // characters give (-3)*6-2 = -20.
	     if(nCh < 9)
	         nCh = (-nCh+1)*LCHR-LCHR/3;
	     else
	         nCh = (-nCh+1)*LCHR+LCHR/3;
	        
	        
	     for(iAtr=0; iAtr<=divi_y; ++iAtr)
	     {
	          aux = iAtr*highValue;
	          al = doubleToString(aux,3);
	          fileOut.writeLine("\\put(-4,"+al+"){\\line(1,0){4}}"); 
	          
	          if (iAtr < divi_y)
	          {
	          	// A short minor tick sits halfway between two marks.
	          	String alMid = doubleToString(aux+highValue/2,3);
                fileOut.writeLine("\\put(-2,"+alMid+"){\\line(1,0){2}} ");
              }
                fileOut.writeLine("\\put("+(nCh-3)+","+al+"){\\bf "+vmark_y[iAtr]+"}");
          }
      }
      
      
    // Funcion para convertir los números double a String
    private String doubleToString(double a,int ndec)
    {
      String final_s;

	  // Values with a fractional part are truncated, not rounded, e.g. 3.14159 with ndec 2 gives
	  // "3.14" and with ndec 0 gives "3"; whole values print with no decimal point.
	  if ((int)a != a)   // El numero es decimal
      {
            final_s = new Double(a).toString();
            int ndecimales=-1;
            
            for (int i=0;i<final_s.length();i++)
            {
               if (ndecimales>-1) ndecimales++;
               if(ndecimales==ndec+1)
               {
			       final_s = final_s.substring(0,i);
			       return final_s;
               }
               if (final_s.charAt(i)=='.')
               {
                  ndecimales++;
                  if (ndec == 0)
                  {
                     final_s = final_s.substring(0,i);
                     return final_s;
                  }
               }
            }
      }
      else  // Numero entero
      {
            final_s = ""+(int)a;
      }

      return final_s;
	}
	
	//*******************************************************************
	/*                   Dibuja el recuadro de la leyenda                     */
	//*******************************************************************
	 void DibujarRecuadroMedias(int xh, int ancho, int alto) throws IOException
	 {
	 	int max_atr=0, dnSep, ndis1, ndis2, colors;
	 	int iA, iVA, nClases, numberOfClasses;
	 	int aux, ix1, ix2, iy1, iy2;
	 	
	 nClases = matrix.getNumberOfClasses();
	 numberOfClasses = 0;
	 ndis1 = ndis2 = colors = 0;
	 aux = 0;
     int nameLength = 0;
	  

     // Número de filas que ocuparán las clases y sus valores.
     for (iA=0; iA< nClases; iA++)
     {
         aux = matrix.getClassName(iA).length();
         if (aux>nameLength)
         	nameLength=aux;
         
         // Counts legend rows: one per class, plus one per value that has objects in that class.
         ++numberOfClasses;
         
         for (iVA = 0; iVA< nValuesOfAttribute; iVA++)
         {
             if (matrix.existObjectWithValueInClass(attributeValues[iVA],info.getAttribute(),iA) == true)
		     {
		         ++numberOfClasses;
		     }
         }  
      }
     
     // Se mide el tamaño de todos los valores
     for (iA = 0; iA< nValuesOfAttribute; iA++)
     {
    	 aux = attributeValues[iA].length();
         
    	 if (aux>nameLength)
    	 	nameLength=aux;
    	 
    	 if (aux>max_atr)
    	 	max_atr=aux;
     }
      
 	 //Adaptar las dimensiones del recuadro 
 	 
 	 if(numberOfClasses < 15)
 	 	dnSep = 10;
 	 else if(numberOfClasses <= 17)
 	 	dnSep = 7;
 	 else if(numberOfClasses > 23)
 	 	dnSep = 6;
 	 else 
 	 	dnSep = 8;
      
      draw.putComment("Recuadro medias");
	  // The text column is 5 units per character plus two characters of margin, e.g. nameLength 10
	  // gives 60.
	  ix2 = 5*(nameLength+2);
	  
	  if (nameLength < 15) xh += 20;
	  // xh becomes the right edge of the box, which spans xh-ancho-ix2 to xh.
	  xh += ancho + ix2;
	  // Centres the box on alto/2, e.g. alto 200, 9 rows and dnSep 10 give iy1 45 and iy2 150.
	  iy1 = alto/2-15-(numberOfClasses/2)*dnSep;
	  
	  if ((numberOfClasses%2)==0)
          iy1 += 10;
          
        iy2 = alto/2+10+(numberOfClasses/2)*dnSep;
        
        // Cuadro para las medias
        fileOut.writeLine("\\drawline("+(xh-ancho-ix2)+","+iy1+")("+xh+","+iy1+")("+xh+","+iy2+")("+(xh-ancho-ix2)+","+iy2+")("+(xh-ancho-ix2)+","+iy1+")");
        // Las filas se escriben desde la parte superior del recuadro
        iy1 = iy2-dnSep-3;
        
        // Recuadro con las clases
        
        /*
          Cada vez que se cambia de clase se dibuja su recuadro y se repite la línea
          que pertenezca.
        */
        
        for (iA=0; iA < nClases; iA++)
        {
            if (iA != 0) iy1-=dnSep;
	      
			String clName = matrix.getClassName(iA);
			// Centres the class name, assuming about 6 units per character.
			int pos = (xh+(xh-ancho-ix2))/2-(clName.length()*6)/2; 
            draw.putText(pos,iy1,"["+clName+"]");
            
			// The sample lines start after the widest value text.
			ix1 = xh-ancho-ix2+5*(max_atr+2);
                          
            // Líneas de las variables atributo.
            
            ix2 = 5*(nameLength+2);
            
            // Walks classes and values in the same order as the data lines in run and skips the
            // same empty pairs.
            for(iVA = 0; iVA< nValuesOfAttribute; iVA++)
            {
                if (matrix.existObjectWithValueInClass(attributeValues[iVA],info.getAttribute(),iA) == true)
		        {
		        	iy1 -= dnSep;
		        	draw.putText(xh-ancho-ix2+6,iy1,attributeValues[iVA]);
		        	
		        	if (info.getColor() == true)
		        	{
		        		draw.putColorLine(ix1+7,iy1,xh-5,iy1,colors % NCOLOR_LINES);
		        		++colors;
		        	
		        		// colors wraps to 0, so the modulo above always receives a value under
		        		// NCOLOR_LINES.
		        		if (colors >= NCOLOR_LINES) colors = 0;
		        	}
		        	else
		        	{
		        		if ((iA %2 != 0) && (ndis1<NDISC_LINES))
			            {
			                //Pintamos una linea discontinua.
			                draw.putDiscontinuosLine(ix1+7,iy1,xh-5,iy1,ndis1 % NDISC_LINES);
			                ++ndis1;
			            }
			      
			            else // Pintamos una linea continua
			            {
			                draw.putContinuosLine(ix1+7,iy1,xh-5,iy1,ndis2 % NCONT_LINES);
		            	   ++ndis2;
			                
			                if (ndis2 >= NCONT_LINES) ndis1 = 0;
			            }  
		        	}
		        	
		        	fileOut.writeLine("");
		        }
            }
        }
	}   
}
