/*
 * Loads a whitespace-separated data file into a Matrix on its own thread and reports progress and
 * failure through LongTaskInformation. The constructor clears the matrix and opens the file.
 * run(), started with start(), sets the matrix width from the first non-empty line and names
 * attributes from a header or with generated names. It then makes a counting pass that checks rows
 * and marks categorical columns, sets the height, and seeks back to load names and values.
 * Failures call error() and leave a message in errorMessage instead of propagating.
 */
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

public class ReadFile extends Thread{
    private char chrNull;
    private RandomAccessFile fichero;
    private long longFichero;
    private int numVarTot;
    private long posIniDat;
    private int nlin;
    private int nIndiv;
    private Matrix matrix;
    /**
     * Empty unless run() fails.
     */
    public String errorMessage = "";
    private boolean bNomVarEnFichero;
    private LongTaskInformation longTaskInformation;

    public ReadFile(String nomFichero, final char chrNull,
                    boolean bNomVarEnFichero, Matrix matrix,
                    LongTaskInformation tInf) throws Exception
    {
        this.matrix = matrix;
        matrix.clearMatrix();
        this.chrNull = chrNull;
        this.bNomVarEnFichero = bNomVarEnFichero;
        this.longTaskInformation = tInf;
        
        try{
            fichero = new RandomAccessFile(nomFichero,"r");
        }
        catch (FileNotFoundException e){
            throw new Exception("         File not found.");
        }
        catch(SecurityException e){
            throw new Exception("   System denies read access.");
        }

        longFichero = fichero.length();
        // Progress is counted in characters: run() adds each data line's length once while
        // counting and again while loading, which matches the doubled file length.
        tInf.setLengthOfTask((int)longFichero * 2);
    }

    public void run(){
        try{
            // obtener una linea no vacia y con datos
            // y contar num. de variables
            String linea;
            // Only lines of length zero are skipped here; posIniDat keeps the start of the first
            // non-empty line, where data begins unless a header is present.
            do{
                posIniDat = fichero.getFilePointer();
                linea = fichero.readLine();
                longTaskInformation.setCurrent(longTaskInformation.getCurrent() + 1);
            }
            while(linea.length() == 0);

            // obtener num. variables y preparar matrix
            numVarTot = GetNumTokens(linea);
            matrix.ensureWidth(numVarTot);

            // obtener linea con nombre de variables o nombrar
            if(bNomVarEnFichero) posIniDat = fichero.getFilePointer();

            if(!bNomVarEnFichero){
                // A first line of 4 tokens yields NONAME0 to NONAME2.
                matrix.putIdFirstColumn("Id");
                // The first column holds the object names, so one attribute fewer than tokens.
                for(int i = 0; i < numVarTot - 1; i++)
                    matrix.putAttribute(i,"NONAME"+i);
            }
            else{
                fichero.seek(0); // ir al principio
                String str = fichero.readLine();
                GetNomVarLinea(str);
                longTaskInformation.setCurrent(longTaskInformation.getCurrent() + str.length());
            }

            // contar num. lineas
            nlin = 0;
            fichero.seek(posIniDat);
            boolean endArchive = false;
            // Counting stops at end of file or at the first line holding only spaces or tabs.
            // ExaminarLinea marks categorical columns in this pass, so column types are fixed
            // before any value is stored.
            do{
                linea = fichero.readLine();
                if(!isVoid(linea)){
                    // La serie de datos acaba al encontrarse una linea vacia.

                    // comprobar si esta linea tiene var. correctas
                    int aux = ExaminarLinea(linea);
                    // A row with a wrong token count stops the load; the exception built from
                    // nlin+2 supplies errorMessage.
                    if(aux<0) throw new IncorrectFormatException(nlin+2);
                    if(aux!=0) nlin++;
                    longTaskInformation.setCurrent(longTaskInformation.getCurrent() + linea.length());
                }
                else endArchive = true;
            }
            while(fichero.getFilePointer() < longFichero && !endArchive);

            // dimensionar matrix
            nIndiv = nlin;
            matrix.ensureHeight(nlin);

            // leer datos
            nlin = 0;
            // The load pass stops after the rows the count pass counted.
            fichero.seek(posIniDat);
            // GetLineInfo returns a zero-length line without advancing nlin, so such lines are
            // skipped, not stored.
            do{
                linea = GetLineInfo();
                longTaskInformation.setCurrent(longTaskInformation.getCurrent() + linea.length());
            }
            while(fichero.getFilePointer() < longFichero && nlin < nIndiv);

            fichero.close();
            longTaskInformation.end();
        }
        catch(IncorrectFormatException e){
            longTaskInformation.error();
            errorMessage = e.getMessage();
            try{ fichero.close(); }catch(IOException ee){}
        }
        catch(Exception e){
            longTaskInformation.error();
            errorMessage = "   Incorrect format file.";
            try{ fichero.close(); }catch(IOException ee){}
        }
    }

    /** Vuelve al inicio de los datos; nlin = 0. */
    private void SetPosIni() throws IOException{
        fichero.seek(posIniDat);
        nlin = 0;
    }

    public String getErrorMessage(){
        return errorMessage;
    }
    /**
     * Coge informacion de la siguiente linea
     * nlin es incrementado en 1
     */
    private String GetLineInfo() throws IOException{
        String linea,str;
        StringTokenizer st;

        linea =  fichero.readLine();
        if(linea.length()==0){
            return linea;
        }

        // For "o1 3 red", o1 becomes object nlin, and 3 and red go to columns 0 and 1.
        st = new StringTokenizer(linea);
        // primer token es el nombre objeto
        str =  st.nextToken();
        matrix.putObject(nlin, str);

        int numVar = 0;
        while(st.hasMoreTokens()){

            str = st.nextToken();
            matrix.putValue(nlin, numVar, str);
            numVar++;
        }

        nlin++;

        return linea;
    }

    /**
     * Lee una linea y la ignora, No actualiza Strings
     * nlin es incrementado en 1
     */
    private void NextLine() throws IOException{
        fichero.readLine();
        nlin++;
    }

    private boolean FinFichero() throws IOException{
        if(fichero.getFilePointer()<longFichero)return false;
        return true;
    }

    /**
     * Returns 0 for an empty line, -1 when the token count differs from numVarTot, and numVarTot
     * otherwise. Each token after the first that contains anything but digits, '.', ',' or '-'
     * marks its column categorical, unless it is the lone null character. With chrNull '?', "o1
     * 3.5 red ?" marks column 1 only.
     */
    private int ExaminarLinea(String linea){
        if(linea.length()==0)return 0;
        StringTokenizer st = new StringTokenizer(linea);
        String str;
        int numVar = 0;
        while(st.hasMoreTokens()){
            if(numVar>=numVarTot) return -1;
            boolean esreal = true;
            str = st.nextToken();
            if(numVar!=0){
                int len = str.length();
                for(int i=0; i<len; i++){
                    char chr = str.charAt(i);
                    if(!(Character.isDigit(chr)||chr=='.'||chr==','||chr=='-')){
                        esreal = false;
                        break;
                    }
                }
                char ch0 = str.charAt(0);
                // && binds tighter than ||, so only a value that is neither numeric-looking nor
                // exactly chrNull counts as categorical.
                if(!(esreal || ch0==chrNull && str.length()==1)){
                    matrix.setCategoricalAttribute(numVar - 1);
                }
            }
            numVar++;
        }
        if(numVar!=numVarTot)return -1;
        return numVar;
    }

    /**
     * The first token names the id column and each later one names the attribute at its position.
     * A lone null character gets a generated name, so "Name ? weight" with chrNull '?' gives
     * NONAME0 and weight.
     */
    private int GetNomVarLinea(String linea){
        StringTokenizer st = new StringTokenizer(linea);
        String str = st.nextToken();
        matrix.putIdFirstColumn(str);
        int numVar = 0;
        while(st.hasMoreTokens()){
            str = st.nextToken();
            if(str.charAt(0)==chrNull && str.length()==1){
                matrix.putAttribute(numVar, "NONAME" + numVar);
            }
            else{
                matrix.putAttribute(numVar, str);
            }
            numVar++;
        }
        return numVar;
    }

    /**
     * Parentheses act as separators, so "(a b) c" counts 3 tokens.
     */
    private int GetNumTokens(String linea){
        linea = EliminaParentesis(linea);
        StringTokenizer st = new StringTokenizer(linea);
        return st.countTokens();
    }

    private String EliminaParentesis(String linea)
    {
        linea = linea.replace('(',' ');
        linea = linea.replace(')',' ');
        return linea.trim();
    }

    /**
     * True for an empty line or for one of only spaces and tabs.
     */
    private boolean isVoid(String linea){
        boolean lineavacia = true;
        int len = linea.length();
        for(int i=0; i<len; i++){
            char chr = linea.charAt(i);
            if(chr!=' ' && chr!='\t'){
                lineavacia = false;
                break;
            }
        }
        return lineavacia;
    }
}
