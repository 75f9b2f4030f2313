/*
 * Builds an ID3 decision tree over the objects of a Matrix and writes it as a LaTeX document,
 * together with a summary header and a bar chart of objects per class, then runs latex on that
 * file. run() drives the work in order: it tags objects with their class positions, opens the
 * output through WriteFile and WriteGraphicFile, writes the header, and starts id3 with every
 * attribute column. id3 splits on the attribute with the highest information gain, which
 * calcularGanancia derives from the entropies H returns, and then recurses on each value's subset.
 * Progress and failure go to the shared LongTaskInformation, and the error text is exposed through
 * getErrorMessage.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

//This is the class where the ID3 algorithm is implemented.
//It runs as a Thread: the result is written to a LaTeX file, which is then compiled with the external latex program.

public class ID3 extends Thread {
	private LongTaskInformation longTaskInfo;
	private GraphicInformation info; //It contain information about where the file must be written and its name.
	private WriteFile fileOut;
	private WriteGraphicFile draw;
	private String errorMessage = null;
	private Matrix matrix;

	ID3(LongTaskInformation longTaskInfo,Matrix matrix,GraphicInformation info) {
		this.longTaskInfo = longTaskInfo;
		// The task length is one unit per object plus 20: id3 adds one unit for each object
		// written at a leaf, and lines of latex output fill the rest, up to one less than the
		// length.
		longTaskInfo.setLengthOfTask(matrix.getHeight() + 20);
		this.info = info;
		this.matrix = matrix;
	}

	/**
	 * Compares class positions, not names, so run must tag objects before id3 calls this; the
	 * vector must be non-empty because element 0 is read.
	 */
	private boolean allWithTheSameClass(Vector objetos)	{
		int positionOfClass = (((MatrixObject)objetos.get(0)).getPositionOfClass());
		int size = objetos.size();
		for (int i=1;i<size;i++) {
			if (positionOfClass!=(((MatrixObject)objetos.get(i)).getPositionOfClass())) return false;
		}
		return true;
	}

	/**
	 * Counts each distinct string value of the attribute, then subtracts from the parent entropy
	 * the entropy of each value's subset weighted by its share. Example: values a, a, b, b with
	 * each subset of a single class give parcial 0, so the gain equals the parent entropy.
	 */
	private double calcularGanancia(int posAtributo,Vector objetos,double infoSinTodosLosAtributos){
		Vector atributos=new Vector(10);
		Vector valores=new Vector(10);
		String valor;
		double parcial,porcentaje;

		for(int i=0;i<objetos.size();i++){
			valor=((MatrixObject)(objetos.get(i))).getStringValue(posAtributo);
			int j;
			for( j=0;j<atributos.size();j++){
				if (valor.equals(atributos.get(j))){
					((IntegerNumber)valores.get(j)).putValue(((IntegerNumber)valores.get(j)).getValue()+1);
					// Pushing j past size ends the loop and leaves j unequal to size, so the value
					// is not added again as a new one.
					j=atributos.size()+2;
				}
			}
			if (j==atributos.size()){
				atributos.add(valor);
				valores.add(new IntegerNumber(1));
			}
		}
		porcentaje=0.0;
		parcial=0.0;
		int j;
		Vector listaParcial =new Vector(objetos.size());
		for(int i=0;i<valores.size();i++){
			porcentaje=(double)((IntegerNumber)valores.get(i)).getValue()/(double)objetos.size();
			listaParcial.clear();
			for(j=0;j<objetos.size();j++){
				MatrixObject objeto=(MatrixObject)(objetos.get(j));
				if (objeto.getStringValue(posAtributo).equals(atributos.get(i))){
					listaParcial.add(objeto);
				}
			}
			parcial+=porcentaje*H(listaParcial);
		}
		return infoSinTodosLosAtributos-parcial;
	}

	//The number double like 3.00000000 is converted to 3.
	private String doubleToString(double d,int precision){
		String solution;
		if ((int)d!=d) {
			int finPunto,p;
			solution=(new Double(d)).toString();
			p=-1;
			// Truncates rather than rounds: for 2.345 with precision 2, p becomes 0 at the point
			// and reaches 3 on the digit 5, so the string is cut to 2.34; with precision 0 it is
			// cut at the point.
			for(finPunto=0;finPunto<solution.length();finPunto++){
				if (p>-1){
					p++;
					if (p==precision+1){
						solution=solution.substring(0, finPunto);
						break;
					}
				}
				if (solution.charAt(finPunto)=='.'){
					p++;
					if (precision==0){
						solution=solution.substring(0, finPunto);
						break;
					}
				}
			}
		} else solution=""+(int)d;
		return solution;
	}//doubleToString

	private void drawNumberObjectByClass(Matrix matrix) throws IOException {
		int pos;
		double currentHeight0_y, currentWidth0_x, width;

		draw.putBeginFigure("");

		draw.putBeginPicture(300,250,0,0);
		draw.putCode("\\put(-110,230){\\normalsize \\textbf{Objects/Class:} ");
		draw.putCode("}");

		draw.putLine(0,0,0,200);
		draw.putLine(0,0,300,0);
		draw.putLine(0,0,-3,0);
		draw.putLine(0,200,-3,200);

		int nClases=matrix.getNumberOfClasses();
		double lengthMax,lengthMin,currentLength;
		String number;

		lengthMax=-1;
		lengthMin=0;
		matrix.setNumberOfObjectsInEachClass();
		for(int i=0;i< nClases;i++){
			currentLength=matrix.nObjectsOfClass(i);
			if (currentLength>lengthMax) lengthMax=currentLength;
		}
		// When every class is empty, max equals min and the scaling at 139 would divide by zero;
		// raising max to 1 prevents this.
		if (lengthMax==lengthMin) lengthMax=lengthMax+1;
		number=doubleToString(lengthMax,2);
		draw.putText(-3-number.length()*5,200-3,number);

		number=doubleToString(lengthMin,2);
		draw.putText(-3-number.length()*5,-3,number);

		// Each class gets an equal slice of the 290 units, and each bar is drawn 6 units narrower
		// than its slice, starting at x=5.
		width=290.0/matrix.getNumberOfClasses();
		double currentWidth;
		currentWidth=5;

		draw.putCode("\\linethickness{0.5pt}");
		nClases=matrix.getNumberOfClasses();
		for(int i=0;i< nClases;i++){
			// Bars are scaled so that the largest class reaches 200: counts 3 and 6 give heights
			// 100 and 200.
			currentLength=(200*((matrix.getClassAtPosition(i)).getNObjects()-lengthMin))/(lengthMax-lengthMin);
			currentHeight0_y=0;
			currentWidth0_x=currentWidth+width/2.0;
			draw.putBox(currentWidth,1,width-6,currentLength-currentHeight0_y);

			currentWidth+=width;
			draw.putLine(currentWidth0_x,0,currentWidth0_x,-3);
			draw.putHorizontalText(currentWidth0_x,-2-3,matrix.getClassName(i));
		}

		draw.putEndPicture();
		draw.putEndFigure();

		String className;
		int nObjects=matrix.getHeight();
		nClases=matrix.getNumberOfClasses();

		draw.putCode("\\ \\\\ ");
		draw.putCode("\\ \\\\ ");
		draw.putCode("\\ \\\\ \\normalsize");

		// For each class, scans all objects and lists the ids of those whose class name matches,
		// in matrix order and separated by commas.
		for(int i=0;i< nClases;i++){
			className=matrix.getClassName(i);
			boolean first; //Identify the first element.

			draw.putCode("\\\\ ");
			draw.putCode("\\ \\\\ ");
			draw.putCode("\\textbf{");
			draw.write(className);
			draw.putCode("} $=$ \\{");

			first=true;

			for(pos=0;pos< nObjects;pos++){
				MatrixObject object=matrix.getObject(pos);
				if (className.equals(object.getClassName())){
					if (first) {
						draw.write(object.getId());
						first=false;
					} else {
						draw.putCode(", ");
						draw.write(object.getId());
					};
				}
			}
		  draw.putCode(" \\}");

		}
	}

	public String getErrorMessage(){
		return errorMessage;
	}

	/**
	 * Entropy in bits of the class distribution, the sum of p*log2(1/p) over classes. Two objects
	 * of A and two of B give 0.5+0.5=1, a single class gives 0, and an empty vector gives 0
	 * because no class is counted.
	 */
	private double H(Vector objects){
		String className;
		Vector clases=new Vector(10);
		Vector valores= new Vector(10);

		for(int i=0;i<objects.size();i++){
			className=(((MatrixObject)objects.get(i)).getClassName());
			int j;
			for( j=0;j<clases.size();j++){
				if (className.equals(clases.get(j))){
					((IntegerNumber)valores.get(j)).putValue(((IntegerNumber)valores.get(j)).getValue()+1);
					j=clases.size()+2;
				}
			}
			if (j==clases.size()){
				clases.add(className);
				valores.add(new IntegerNumber(1));
			}
		}

		double parcial,porcentaje,porcentajeTotal;
		porcentajeTotal=0.0;
		int numClases= valores.size();
		for(int i=0;i<numClases;i++){
			porcentaje=(double)((IntegerNumber)valores.get(i)).getValue()/(double)objects.size();
		parcial=porcentaje*(Math.log(1/porcentaje)/Math.log(2));
		porcentajeTotal+=parcial;
	}
	return porcentajeTotal;
	}

	/**
	 * Has three cases: a single class ends the branch by listing its objects; no attributes left
	 * lists the objects grouped by class; otherwise the node splits on the best attribute and
	 * recurses once per value.
	 */
	private void id3(Matrix matrix,Vector objects,Vector atributos,int level) throws IOException {
		Vector atributosNoDefinidos = new Vector(atributos.size(),0);
		String valorAtributo;

		// The copy is needed because the parent passes the same vector to every sibling branch, so
		// removing the chosen attribute directly would hide it from those siblings.
		for(int i=0,size=atributos.size();i<size;i++) atributosNoDefinidos.addElement(atributos.get(i));
		if (objects.size () !=0){ //There are objects.
			if (allWithTheSameClass(objects)){
				MatrixObject objetoReal = (MatrixObject)objects.get(0);
				draw.putCode("\\begin{itemize}");
				draw.putCode("\\item{");
				// An empty class name is shown as the residual class.
				if (!objetoReal.getClassName().equals("")) draw.write("Class "+objetoReal.getClassName());
				else draw.write("Residual class");
				draw.putCode(":}");

				//Print the objects.
				MatrixObject objeto;
				for(int i=0,size=objects.size();i<size;i++){
					objeto=(MatrixObject) objects.get(i);
					draw.write(objeto.getId());
					if (i<size-1) draw.putCode(", ");
					longTaskInfo.setCurrent(longTaskInfo.getCurrent()+1);
				}// for int i
				draw.putCode("\\end{itemize}");
				return;
			} else if(atributosNoDefinidos.size()==0){ //There are not more attributes.
				draw.putCode("\\begin{itemize}");
				MatrixObject objeto;
				// Each pass writes and removes every object of one class, so the next class's first
				// object is always at index 0.
				for(int i=0;i<objects.size();){
					draw.putCode("\\item{");
					objeto=(MatrixObject) objects.get(i);
					valorAtributo=(objeto.getClassName());
					if (!valorAtributo.equals("")) draw.write("Class "+valorAtributo);
					else draw.write("Residual class");
					draw.putCode(":}");
					int tam_sub_obj = 0;
					for(int j=0;j<objects.size();j++){
						MatrixObject objetoAux;
						objetoAux= (MatrixObject) objects.get(j);
						if (valorAtributo.equals(objetoAux.getClassName())) tam_sub_obj++;
					}
					for(int j=0;j<objects.size();j++){
						objeto = (MatrixObject) objects.get(j);
						if (valorAtributo.equals(objeto.getClassName())){
							draw.write(objeto.getId());
							longTaskInfo.setCurrent(longTaskInfo.getCurrent()+1);
							tam_sub_obj--;
							objects.removeElementAt(j);
							j--;
							// tam_sub_obj counts the objects of this class still to write; while
							// any remain a comma follows, and after the last one j jumps past the
							// end to stop the scan.
							if (tam_sub_obj!=0){
								draw.putCode(", ");
							} else j=objects.size()+1;
						} //Exists objects of this class in the atributtes.
					}//For j
				}// For i
				draw.putCode("\\end{itemize}");
			return;
			}//If there are not attributes
			else {
				double elmayor;
				int pos;
				double infoSinTodosLosAtributos=H(objects);

				Vector listaDeValoresIA = new Vector(atributosNoDefinidos.size());
				IntegerNumber tmpAtr;

				for(int i=0,size=atributosNoDefinidos.size();i<size;i++){
					tmpAtr = (IntegerNumber) atributosNoDefinidos.get(i);
					listaDeValoresIA.insertElementAt(new FloatNumber(calcularGanancia(tmpAtr.getValue(),objects,infoSinTodosLosAtributos)),i);
				}

				//In order to get the position of attribute with maximun IA
				elmayor=-1;
				pos=-1;
				FloatNumber tmpNumber;
				// Because elmayor starts at -1, a zero gain is still chosen, so pos is always set;
				// the strict comparison keeps the earliest attribute on ties.
				for(int i=0,tam=listaDeValoresIA.size(); i<tam; i++){
					tmpNumber = (FloatNumber) listaDeValoresIA.get(i);
					if (tmpNumber.getValue()>elmayor) {
						pos=i;
						elmayor=tmpNumber.getValue();
					}
				}
				// Entries of atributosNoDefinidos are IntegerNumber column indices, so number is
				// the matrix column to split on.
				IntegerNumber number = (IntegerNumber) atributosNoDefinidos.get(pos);

				Vector listaParcial;
				// Removed before recursing so descendants cannot split on it again; each level
				// drops one attribute, which bounds the recursion depth.
				atributosNoDefinidos.remove(pos);//Delete the attribute with maximun IA
				Vector valoresDelAtributo=new Vector(10);
				int j;

				//In order to get the different Values of this Attribute
				for(int i=0,numero=objects.size();i<numero;i++){
					valorAtributo=((MatrixObject)objects.get(i)).getStringValue(number.getValue());
					for( j=0;j<valoresDelAtributo.size();j++){
						if (valorAtributo.equals(valoresDelAtributo.get(j))){
							j=valoresDelAtributo.size()+2;
						}
					}
					if (j==valoresDelAtributo.size()) valoresDelAtributo.add(valorAtributo);
				}

				// The divisor is at least 1, since objects is non-empty here and every object
				// contributes a value.
				listaParcial=new Vector(objects.size()/valoresDelAtributo.size());
				draw.putCode("\\begin{enumerate}");
				for(int cont=0; cont< valoresDelAtributo.size(); cont++){
					// The one listaParcial is refilled for each value; the no-attributes branch of
					// the recursive call removes elements from it, which is harmless because it is
					// rebuilt next time.
					listaParcial.clear();
					for(j=0;j<objects.size();j++){
						MatrixObject objeto=(MatrixObject) objects.get(j);
						if (objeto.getStringValue(number.getValue()).equals(valoresDelAtributo.get(cont))){
							listaParcial.add(objeto);
						}
					}
					draw.putCode("\\item (");
					draw.write(matrix.getIdAttribute(number.getValue()));
					draw.putCode(" $=$ ");
					draw.write((String)valoresDelAtributo.get(cont));
					draw.putCode(" ): ");
					id3(matrix,listaParcial,atributosNoDefinidos,level+1);
				}
				draw.putCode("\\end{enumerate}");
			}
		} else draw.write("No objects"); //Without objects
	}

	public void run() {
		try {
			// Must run before id3, since allWithTheSameClass compares the class positions set
			// here.
			matrix.putThePositionOfEachClassInTheirObjects();

			fileOut = new WriteFile(info.getFile());
			draw = new WriteGraphicFile(fileOut);
			writeResultHeader(matrix);
			Vector atributos=new Vector(matrix.getWidth());
			for(int i=0,tam= matrix.getWidth();i<tam;i++){
				atributos.insertElementAt(new IntegerNumber(i),i);
			}

			id3(matrix,matrix.getObjects(),atributos,0);
			draw.putEndDocument();

			fileOut.close();
			// nonstopmode keeps latex from waiting for input on an error, and output goes to the
			// same directory as the source file.
			String[] command={"latex","-interaction=nonstopmode","--output-directory="+info.getDirectory(),"-include-directory="+info.getDirectory(),info.getFile()};
			Runtime runTime= Runtime.getRuntime();
			Process child = runTime.exec(command);
			BufferedReader br = new BufferedReader(new InputStreamReader(child.getInputStream()));

			String line;
			// Reading until end of output waits for latex to finish writing; each line bumps
			// progress, capped below the task length so that only end() marks completion.
			while  ((line=br.readLine())!=null) {
				if (longTaskInfo.getCurrent()<longTaskInfo.getLengthOfTask()-1) longTaskInfo.setCurrent(longTaskInfo.getCurrent()+1);
				// The message thrown here reaches errorMessage through the general Exception
				// handler.
				if (line.startsWith("! TeX capacity exceeded")) throw new Exception("    Latex capacity exceeded.");
			}

			br.close();
			longTaskInfo.end();

		} catch (OutOfMemoryError e) {
			// Each handler closes fileOut only if it was opened; a failure before the file was
			// created leaves it null.
			errorMessage="The operation \"DECISION TREE (ID3)\" cannot continue because it is out of memory.";
			longTaskInfo.error();
			try {
				if (fileOut!=null) fileOut.close();
			} catch (IOException ioe) {}
		 } catch (IOException e) {
			errorMessage="Error occured while the program was writing the file "+info.getFile()+".";
			longTaskInfo.error();
			try {
				if (fileOut!=null) fileOut.close();
			} catch (IOException ioe) {}
		 } catch (Exception e) {
			longTaskInfo.error();
			// An exception with no message is reported as a latex failure.
			if (e.getMessage()==null || e.getMessage().length()==0) errorMessage="Error occured while the program was executing the external program called Latex.";
			else errorMessage= e.getMessage();
			try {
				   if (fileOut!=null) fileOut.close();
			} catch (IOException ioe) {}
		}
	}//run

	private void writeResultHeader(Matrix matrix)throws IOException {
		// Writes the title, the source files, the counts, the attribute and class names and the
		// chart, then starts a new page for the tree.
		draw.putHeaderOfArticle('V');

	 	//Write the title and the source of the data.
		draw.putCode("\\begin{center}");
		draw.putCode("\\textbf{DECISION TREE (ID3)}\\\\");
		draw.putCode("\\end{center}");

		draw.putCode("\\ \\\\"); //Create space between the paragraphs
		draw.putCode("\\textbf{File:}");
		draw.write(info.getFile());
		draw.putCode("\\\\");
		if (info.getDataFile()!=null) {
			draw.putCode("\\textbf{Data file:} ");
			draw.write(info.getDataFile());
			draw.putCode("\\\\");
		}
		// Unlike the data file, the partition file is compared with the empty string rather than
		// null, so it must not be null here.
		if (!info.getPartitionFile().equals("")) {
			draw.putCode("\\textbf{Partition file:} ");
			draw.write(info.getPartitionFile());
			draw.putCode("\\\\");
		}

		draw.putCode("\\textbf{Date:} \\today \\\\");

		draw.putCode("\\ \\\\"); //Create space between the paragraphs

	 	//Write the table information.
	 	draw.putCode("\\textbf{Number of objects:} "+matrix.getHeight()+"\\\\");
		draw.putCode("\\textbf{Number of attributes:} "+matrix.getWidth()+"\\\\");
		draw.putCode("\\textbf{Number of classes:} "+matrix.getNumberOfClasses()+"\\\\");

		draw.putCode("\\ \\\\");

		//Writes the names of the attributes
		draw.putCode("\\textbf{Attributes:} \\{");
		for(int i=0;i<matrix.getWidth();i++){
			draw.write(matrix.getNameOfAttribute(i));
			if (i<matrix.getWidth()-1) draw.putCode(", ");
		}
		draw.putCode(" \\} \\\\");

		draw.putCode("\\ \\\\");

		//Writes the names of the classes
		draw.putCode("\\textbf{Classes:} \\{");
		for(int i=0;i<matrix.getNumberOfClasses();i++){
			draw.write(matrix.getClassName(i));
			if (i<matrix.getNumberOfClasses()-1) draw.putCode(", ");
		}
		draw.putCode(" \\} \\\\");

		drawNumberObjectByClass(matrix);
		draw.putCode("\\clearpage");
		draw.putCode("\\textbf{Decision tree:}");
	}
}
