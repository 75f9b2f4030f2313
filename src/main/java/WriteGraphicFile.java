/*
 * Writes LaTeX picture-mode code with epic and eepic commands to a WriteFile: document headers,
 * figure and picture environments, text, boxes, solid, dashed and dotted lines, and filled
 * circles. Most methods write straight to fileOut. The InBuffer methods and addBuffer instead
 * collect text in one shared StringBuffer, which clearBuffer writes out in a single call and then
 * empties. Coordinates go through doubleToString, which cuts them to two decimals without
 * rounding, and text goes through the escaping rules shared by write, putText and toLatex. Calls
 * must follow LaTeX nesting: a header first (it opens the document), figure, picture and graphic
 * begins and ends in pairs, and putEndDocument last.
 */
import java.io.IOException;

public class WriteGraphicFile {

    /**
     * Every direct write goes here; buffered output reaches it only when clearBuffer is called.
     */
    private WriteFile fileOut;
    /**
     * The three arrays are parallel and are indexed by the dLineType of the discontinuous line
     * methods, so only 0 to 3 are valid; any other index throws ArrayIndexOutOfBoundsException.
     */
    private int[] stretch = new int[4]; /* estiramiento */
    private int[] dashl = new int[4]; /* longitud de las rayas y puntos*/
    /**
     * A zero here leaves out the optional bracketed dot argument of \dashline.
     */
    private int[] idot = new int[4]; /* numero de puntos */
    /**
     * Shared by every InBuffer method and by addBuffer; 4000 is only the starting capacity, and it
     * grows as text is appended.
     */
    private StringBuffer buffer = new StringBuffer(4000);

    public WriteGraphicFile(WriteFile fileOut) {
        // Style table: for example, style 3 yields \dashline[0]{9}[2], and style 2 yields
        // \dashline[80]{6} with no dot argument.
        stretch[0]= 0;
        dashl[0]=3;
        idot[0]=0;
        
        stretch[1]= 0;
        dashl[1]=9;
        idot[1]=0;
        
        stretch[2]= 80;
        dashl[2]=6;
        idot[2]=0;
        
        stretch[3]= 0;
        dashl[3]=9;
        idot[3]=2;
        
        this.fileOut = fileOut;
    }

    public void putTitle(int x, int y, String title) throws IOException {
        // An empty title writes nothing, not even the \put; a null title throws
        // NullPointerException at length().
        if(title.length() > 0) {
            // putPut ends its line, so the bold group written next becomes the argument of that
            // \put.
            this.putPut(x, y);
            fileOut.write("{\\bf ");
            write(title);
            fileOut.writeLine("}");
        }
    }

    public void putHeader(char paper, boolean thesisOrPaper) throws IOException
    {
        // Only the true branch loads colordvi, which provides color commands such as \Red and
        // \Blue that putColorLine and putColorLineInBuffer write.
        if(thesisOrPaper) fileOut.writeLine("\\documentstyle[epic,eepic,12pt,colordvi]{book}");
        else fileOut.writeLine("\\documentstyle[epic,eepic,12pt]{book}");
        fileOut.writeLine("\\pagestyle{empty} ");
        // 'H' gives the wide page, 18 cm high by 24 wide; any other character, including lowercase
        // 'h', gives 24 by 18.
        if (paper == 'H'){
           fileOut.writeLine("\\textheight 18.0cm \\textwidth 24.00cm");
        }
        else {
           fileOut.writeLine("\\textheight 24.0cm \\textwidth 18.00cm");
        }
        fileOut.writeLine("\\hoffset -2.5cm \\voffset -4.5cm");
        // header() already writes \begin{document}, so a document started here needs no
        // putBeginDocument call and is closed by putEndDocument.
        header();
    }

    public void putHeaderOfArticle(char paper) throws IOException{
        // Like putHeader without colordvi, but with the article class, plain page style and a 2.5
        // cm vertical offset instead of 4.5.
        fileOut.writeLine("\\documentstyle[epic,eepic,12pt]{article}");
        fileOut.writeLine("\\pagestyle{plain} ");
        if (paper == 'H'){
           fileOut.writeLine("\\textheight 18.0cm \\textwidth 24.00cm");
        }
        else {
           fileOut.writeLine("\\textheight 24.0cm \\textwidth 18.00cm");
        }
        fileOut.writeLine("\\hoffset -2.5cm \\voffset -2.5cm");
        header(); 
    }
    
    public void putText(double x, double y, String text) throws IOException {
        // The casts truncate toward zero, so 12.9 becomes 12 and -3.7 becomes -3, unlike the
        // two-decimal form that putPut writes.
        putText((int) x, (int) y, text);
    }


    /**
     * Escapes each character with the same rules as write, inside a bold group that is the
     * argument of a \put whose coordinates are plain integers.
     */
    public void putText(int x, int y, String text) throws IOException {
        int length = text.length();
        fileOut.write("\\put(" + x + "," + y + "){{\\bf ");
        for (int contString = 0; contString < length; contString++) {
            char c = text.charAt(contString);
            // Characters from '.' up to '[' (digits, capitals, and signs such as ':', '=' and '@')
            // are written unchanged; none of the characters handled by the later branches lie in
            // this range, so the order of the tests does not change the result.
            if ((c<='[')&&(c>'-')) fileOut.write(""+c);
            else if((c=='_')||(c=='#')||(c=='$')||(c=='%')||(c=='&')||(c=='{')||(c=='}')) fileOut.write("\\"+c);
            else if((c=='~')||(c=='^')||(c=='\\')) fileOut.write(c=='\\' ? "$\\backslash$" : "\\"+c+"{}");
            else
                switch (c) {
                    // The listed code points become the accent commands written beside them, and
                    // each lowercase case is its capital's code plus 32; any other character, such
                    // as lowercase letters, spaces, commas or ']', is written as it is.
                    case 193:
                        fileOut.write("\\'A");
                        break;
                    case 201:
                        fileOut.write("\\'E");
                        break;
                    case 205:
                        fileOut.write("\\'I");
                        break;
                    case 211:
                        fileOut.write("\\'O");
                        break;
                    case 218:
                        fileOut.write("\\'U");
                        break;
                    case 209: //Ñ
                        fileOut.write("\\~N");
                        break;
                    case 193 + 32:
                        fileOut.write("\\'a");
                        break;
                    case 201 + 32:
                        fileOut.write("\\'e");
                        break;
                    case 205 + 32:
                        fileOut.write("\\'i");
                        break;
                    case 211 + 32:
                        fileOut.write("\\'o");
                        break;
                    case 218 + 32:
                        fileOut.write("\\'u");
                        break;
                    case 241: //ñ
                        fileOut.write("\\~n");
                        break;
                    case 192:
                        fileOut.write("\\`A");
                        break;
                    case 200:
                        fileOut.write("\\`E");
                        break;
                    case 210:
                        fileOut.write("\\`O");
                        break;
                    case 192 + 32:
                        fileOut.write("\\`a");
                        break;
                    case 200 + 32:
                        fileOut.write("\\`e");
                        break;
                    case 210 + 32:
                        fileOut.write("\\`o");
                        break;
                    default:
                        fileOut.write("" + c);
                        break;
                }
        }
        // The two braces close the bold group and the \put argument, and the line is ended.
        fileOut.writeLine("}}");
    }

    public void putBox(double x, double y, double width, double height)
            throws IOException {
        // The position and size are cut to two decimals by doubleToString, so 10.567 becomes
        // 10.56.
        fileOut.writeLine("\\put(" + doubleToString(x, 2) + "," + doubleToString(y, 2) + "){ \\framebox(" +
                doubleToString(width, 2) + "," + doubleToString(height, 2) + "){} }");

    }

    public void putPut(double x, double y) throws IOException {
        // Writes only the position and ends the line; the next writer, such as
        // putLine(dx,dy,length) or the bold title, supplies the object placed there.
        fileOut.writeLine("\\put(" + doubleToString(x, 2) + "," + doubleToString(y, 2) + ")");
    }

    public void putLine(double x1, double y1, double x2, double y2) throws IOException {
        // \drawline takes two absolute points, so unlike \line it needs no preceding \put.
        fileOut.writeLine("\\drawline(" + doubleToString(x1, 2) + "," + doubleToString(y1, 2) + ")" +
                "(" + doubleToString(x2, 2) + "," + doubleToString(y2, 2) + ")");
    }

    public void putLine(double dx, double dy, double length) throws IOException{
        // Written with no \put, so it must follow putPut to be placed; dx and dy give the slope
        // and length gives the extent, each cut to two decimals.
        fileOut.writeLine("{\\line(" + doubleToString(dx,2) + "," + doubleToString(dy,2) + "){" +
                doubleToString(length,2) + "}}");
    }

    public void putDiscontinuosLine(double x1, double y1, double x2, double y2, int dLineType) throws IOException {
        // For example, style 0 from (0,0) to (10.5,2) writes \dashline[0]{3}(0,0)(10.5,2) followed
        // by a line end.
        fileOut.write("\\dashline["+stretch[dLineType]+"]{");
        fileOut.write(""+dashl[dLineType]);
        if(idot[dLineType]==0) fileOut.write("}");
        else fileOut.write("}["+idot[dLineType]+"]");
        fileOut.writeLine("(" + doubleToString(x1, 2) + "," + doubleToString(y1, 2) + ")" +
                "(" + doubleToString(x2, 2) + "," + doubleToString(y2, 2) + ")");
    }
    
    /**
     * Produces the same text as putDiscontinuosLine, but into the buffer and with no newline
     * appended, so the next buffered command continues on the same line.
     */
    public void putDiscontinuosLineInBuffer(double x1, double y1, double x2, double y2, int dLineType){
        buffer.append("\\dashline["+stretch[dLineType]+"]{");
        buffer.append(""+dashl[dLineType]);
        if(idot[dLineType]==0) buffer.append("}");
        else buffer.append("}["+idot[dLineType]+"]");
        buffer.append("(" + doubleToString(x1, 2) + "," + doubleToString(y1, 2) + ")" +
                "(" + doubleToString(x2, 2) + "," + doubleToString(y2, 2) + ")");
    }


    public void putContinuosLine(double x1, double y1, double x2, double y2, int lineType) throws IOException {
        // Types 0 to 10 pick the mark and spacing of \dottedline; any other type writes no command
        // before the coordinate pair.
        switch (lineType) {
            case 0:
                fileOut.write("\\dottedline[.]{4}");
                break;
            case 1:
                fileOut.write("\\dottedline[.]{1.5}");
                break;
            case 2:
                fileOut.write("\\dottedline[$\\star$]{4}");
                break;
            case 3:
                fileOut.write("\\dottedline[$\\bullet$]{5}");
                break;
            case 4:
                fileOut.write("\\dottedline[+]{5}");
                break;
            case 5:
                fileOut.write("\\dottedline[$\\diamond$]{4}");
                break;
            case 6:
                fileOut.write("\\dottedline[$\\odot$]{5}");
                break;
            case 7:
                fileOut.write("\\dottedline[$\\otimes$]{5}");
                break;
            case 8:
                fileOut.write("\\dottedline[$\\heartsuit$]{5}");
                break;
            case 9:
                fileOut.write("\\dottedline[$\\clubsuit$]{7}");
                break;
            case 10:
                fileOut.write("\\dottedline[$\\spadesuit$]{6}");
                break;
        }
        fileOut.writeLine("(" + doubleToString(x1, 2) + "," + doubleToString(y1, 2) + ")" +
                "(" + doubleToString(x2, 2) + "," + doubleToString(y2, 2) + ") ");
    }
    
    /**
     * Buffered copy of putContinuosLine that appends "\n" after the points, because clearBuffer
     * adds no line ends of its own.
     */
    public void putContinuosLineInBuffer(double x1, double y1, double x2, double y2, int lineType){
        switch (lineType) {
            case 0:
                buffer.append("\\dottedline[.]{4}");
                break;
            case 1:
                buffer.append("\\dottedline[.]{1.5}");
                break;
            case 2:
                buffer.append("\\dottedline[$\\star$]{4}");
                break;
            case 3:
                buffer.append("\\dottedline[$\\bullet$]{5}");
                break;
            case 4:
                buffer.append("\\dottedline[+]{5}");
                break;
            case 5:
                buffer.append("\\dottedline[$\\diamond$]{4}");
                break;
            case 6:
                buffer.append("\\dottedline[$\\odot$]{5}");
                break;
            case 7:
                buffer.append("\\dottedline[$\\otimes$]{5}");
                break;
            case 8:
                buffer.append("\\dottedline[$\\heartsuit$]{5}");
                break;
            case 9:
                buffer.append("\\dottedline[$\\clubsuit$]{7}");
                break;
            case 10:
                buffer.append("\\dottedline[$\\spadesuit$]{6}");
                break;
        }
        buffer.append("(" + doubleToString(x1, 2) + "," + doubleToString(y1, 2) + ")" +
                "(" + doubleToString(x2, 2) + "," + doubleToString(y2, 2) + ")\n");
    }


    public void putColorLine(double x1, double y1, double x2, double y2, int lineType) throws IOException {
        // Case 5 writes a solid \drawline, while negative types and types above 16 fall to the
        // default plus marks.
        switch (lineType) {
            case  0: fileOut.write("\\dottedline[\\Red{.}]{1}");break;
            case  1: fileOut.write("\\dottedline[\\Blue{.}]{1}");break;
            case  2: fileOut.write("\\dottedline[\\Green{.}]{1}");break;
            case  3: fileOut.write("\\dottedline[\\Purple{+}]{6}");break;
            case  4: fileOut.write("\\dottedline[\\Orange{+}]{6}");break;
            case  5: fileOut.write("\\drawline");break;
            case  6: fileOut.write("\\dottedline[\\Brown{.}]{3}");break;
            // Styles 7 and 8 hand over to the dashed writer, which writes its own coordinates and
            // newline; the return skips the shared coordinate line below so the points are not
            // written twice.
            case  7: putDiscontinuosLine(x1,y1,x2,y2,0); return;
            case  8: putDiscontinuosLine(x1,y1,x2,y2,1); return;
            case  9: fileOut.write("\\dottedline[\\Yellow{.}]{1}");break;
            case 10: fileOut.write("\\dottedline[\\Blue{$\\bullet$}]{6}");break;
            case 11: fileOut.write("\\dottedline[\\Red{$\\bullet$}]{6}");break;
            case 12: fileOut.write("\\dottedline[\\Green{$\\bullet$}]{6}");break;
            case 13: fileOut.write("\\dottedline[\\Purple{$\\bullet$}]{6}");break;
            case 14: fileOut.write("\\dottedline[$\\bullet$]{6}");break;
            case 15: fileOut.write("\\dottedline[\\Orange{$\\bullet$}]{6}");break;
            case 16: fileOut.write("\\dottedline[\\Blue{*}]{6}");break;
            default: fileOut.write("\\dottedline[+]{6}");
        }
        fileOut.writeLine("(" + doubleToString(x1, 2) + "," + doubleToString(y1, 2) + ")" +
                "(" + doubleToString(x2, 2) + "," + doubleToString(y2, 2) + ")");
    }
    
        /**
         * Buffered counterpart of putColorLine; cases 7 and 8 likewise return after the dashed
         * writer, which appends no newline.
         */
        public void putColorLineInBuffer(double x1, double y1, double x2, double y2, int lineType){
        switch (lineType) {
            case  0: buffer.append("\\dottedline[\\Red{.}]{1}");break;
            case  1: buffer.append("\\dottedline[\\Blue{.}]{1}");break;
            case  2: buffer.append("\\dottedline[\\Green{.}]{1}");break;
            case  3: buffer.append("\\dottedline[\\Purple{+}]{6}");break;
            case  4: buffer.append("\\dottedline[\\Orange{+}]{6}");break;
            case  5: buffer.append("\\drawline");break;
            case  6: buffer.append("\\dottedline[\\Brown{.}]{3}");break;
            case  7: putDiscontinuosLineInBuffer(x1,y1,x2,y2,0); return;
            case  8: putDiscontinuosLineInBuffer(x1,y1,x2,y2,1); return;
            case  9: buffer.append("\\dottedline[\\Yellow{.}]{1}");break;
            case 10: buffer.append("\\dottedline[\\Blue{$\\bullet$}]{6}");break;
            case 11: buffer.append("\\dottedline[\\Red{$\\bullet$}]{6}");break;
            case 12: buffer.append("\\dottedline[\\Green{$\\bullet$}]{6}");break;
            case 13: buffer.append("\\dottedline[\\Purple{$\\bullet$}]{6}");break;
            case 14: buffer.append("\\dottedline[$\\bullet$]{6}");break;
            case 15: buffer.append("\\dottedline[\\Orange{$\\bullet$}]{6}");break;
            case 16: buffer.append("\\dottedline[\\Blue{+}]{6}");break;
            default: buffer.append("\\dottedline[+]{6}");
        }
        buffer.append("(" + doubleToString(x1, 2) + "," + doubleToString(y1, 2) + ")" +
                "(" + doubleToString(x2, 2) + "," + doubleToString(y2, 2) + ")\n");
    }

    public void putCircle(double x, double y, int size) throws IOException {
        // \circle* draws a filled disc whose diameter is size, an integer in picture units.
        fileOut.writeLine("\\put("+doubleToString(x, 2)+","+doubleToString(y, 2)+"){\\circle*{"+size+"}}");
    }
    public void putCircleInBuffer(double x, double y, int size){
        buffer.append("\\put(" + doubleToString(x, 2) + "," + doubleToString(y, 2) + "){\\circle*{" + size + "}}\n");
    }

    public void putThicklines() throws IOException {
        // Affects the lines drawn after it within the same group.
        fileOut.writeLine("\\thicklines");
    }
    
   public void putComment(String text) throws IOException{
      // The %% makes LaTeX ignore the rest of that output line.
      fileOut.writeLine(" %%"+text);
   }

    public void putNewPage() throws IOException {
        fileOut.writeLine("\\newpage");
    }


    public void putEndDocument() throws IOException {
        fileOut.writeLine("\\end{document}");
    }

    public void putBeginDocument() throws IOException {
        fileOut.writeLine("\\begin{document}");
    }

    public void putBeginFigure(String caption) throws IOException {
        // [ht] lets LaTeX place the float here or at the top of a page.
        fileOut.writeLine("\\begin{figure}[ht]");
        fileOut.writeLine("\\noindent \\centering \\scriptsize");
        fileOut.writeLine("%Big figure");
        fileOut.writeLine("{\\setlength{\\unitlength}{1pt}}");
        // A null or empty caption writes no \caption; otherwise the caption goes through write, so
        // special characters are escaped.
        if((caption!=null)&&(caption.length()>0)) {
            fileOut.write("\\caption[]{");
            write(caption);
            fileOut.writeLine("}");
        }
    }

   public void putBeginFigure(String caption, String position) throws IOException {
        // The position string is written as given, such as "tb" or "h".
        fileOut.writeLine("\\begin{figure}["+position+"]");
        fileOut.writeLine("\\noindent \\centering \\scriptsize");
        fileOut.writeLine("%Big figure");
        fileOut.writeLine("{\\setlength{\\unitlength}{1pt}}");
        if((caption!=null)&&(caption.length()>0)) {
            fileOut.write("\\caption[]{");
            write(caption);
            fileOut.writeLine("}");
        }
    }
   
  public void putBeginFigureAtCenterPage(String caption) throws IOException {
      fileOut.writeLine("\\begin{figure}[tb]");
    	fileOut.writeLine("\\noindent \\centering \\scriptsize");
    	fileOut.writeLine("%Big figure");
    	fileOut.writeLine("{\\setlength{\\unitlength}{1pt}}");
    	// Unlike the other figure openers, this one writes the caption as it is, without the
    	// escaping done by write.
    	if((caption!=null)&&(caption.length()>0)) fileOut.writeLine("\\caption[]{"+caption+"}");
  }


   public void putEndFigure() throws IOException {
        fileOut.writeLine("\\end{figure}");
    }

    public void putBeginPicture(int xend, int yend,
            int xini, int yini) throws IOException {
        // Width and height come first, then the lower-left origin, as \begin{picture} expects.
        fileOut.writeLine("\\begin{picture}(" + xend + "," + yend + ")" +
                "(" + xini + "," + yini + ")");
    }
    
    public void putBeginPicture(double xend, double yend, 
            double xini, double yini) throws IOException{
        // The doubles are joined with Java's own toString, so 100 becomes 100.0 and 1e-5 becomes
        // 1.0E-5, without the cutting done by doubleToString.
        fileOut.writeLine("\\begin{picture}(" + xend + "," + yend + ")" + "(" + xini + "," + yini + ")");
    }

    public void putBeginGraphic(int xend, int yend,int x,int y)
        throws IOException{
        // Opens a \put group whose brace stays open until putEndGraphic, so the two calls must be
        // paired.
        fileOut.writeLine("\\put(" + x + "," + y + "){");
        fileOut.writeLine("\\begin{picture}(" + xend + "," + yend + ")(0,0)");
    }
    
    public void putBeginGraphic(double xend, double yend,double x,double y)
        throws IOException{
        fileOut.writeLine("\\put(" + x + "," + y + "){");
        fileOut.writeLine("\\begin{picture}(" + xend + "," + yend + ")(0,0)");
    }
    
    public void putEndGraphic()
        throws IOException{
        // The extra brace closes the \put opened by putBeginGraphic; ending with putEndPicture
        // instead would leave that brace open.
        fileOut.writeLine("\\end{picture}}");
    }

    public void putEndPicture() throws IOException {
        fileOut.writeLine("\\end{picture}");
    }

    public void putCode(String st)throws IOException{
       // The string is written unchanged, with no escaping.
       fileOut.writeLine(st);
    }

    public void putHorizontalText(double x, double y, String text) throws IOException {
        int length = text.length();
        // The box has zero size with [t], so the top of the text sits at the given point.
        fileOut.write("\\put(" + doubleToString(x, 2) + "," + doubleToString(y, 2) + "){\\makebox(0,0)[t]{");
        fileOut.write("\\shortstack{");
        for (int contString = 0; contString < length; contString++) {
            // Each character is preceded by \\, so the shortstack puts every character on its own
            // row, with an empty first row.
            fileOut.write("\\\\");
            toLatex(text.charAt(contString));
        }
        fileOut.write("}}}\n");
    }

    public void putHorizontalTextBF(double x, double y, String text) throws IOException {
        int length = text.length();
        // Same as putHorizontalText, but \bf sets the characters in bold.
        fileOut.write("\\put(" + doubleToString(x, 2) + "," + doubleToString(y, 2) + "){\\bf \\makebox(0,0)[t]{");
        fileOut.write("\\shortstack{");
        for (int contString = 0; contString < length; contString++) {
            fileOut.write("\\\\");
            toLatex(text.charAt(contString));
        }
        fileOut.write("}}}\n");
    }
   
    /**
     * Escapes a string and writes it without a line end; used for titles and captions, so "50%_a"
     * is written as 50\%\_a.
     */
    public void write (String textForWrite) throws IOException{
       int length = textForWrite.length();
        for (int contString = 0; contString < length; contString++) {
            char c = textForWrite.charAt(contString);
            if ((c<='[')&&(c>'-')) fileOut.write(""+c);
            else if((c=='_')||(c=='#')||(c=='$')||(c=='%')||(c=='&')||(c=='{')||(c=='}')) fileOut.write("\\"+c);
            else if((c=='~')||(c=='^')||(c=='\\')) fileOut.write(c=='\\' ? "$\\backslash$" : "\\"+c+"{}");
            else
                switch (c) {
                    case 193:
                        fileOut.write("\\'A");
                        break;
                    case 201:
                        fileOut.write("\\'E");
                        break;
                    case 205:
                        fileOut.write("\\'I");
                        break;
                    case 211:
                        fileOut.write("\\'O");
                        break;
                    case 218:
                        fileOut.write("\\'U");
                        break;
                    case 209: //Ñ
                        fileOut.write("\\~N");
                        break;
                    case 193 + 32:
                        fileOut.write("\\'a");
                        break;
                    case 201 + 32:
                        fileOut.write("\\'e");
                        break;
                    case 205 + 32:
                        fileOut.write("\\'i");
                        break;
                    case 211 + 32:
                        fileOut.write("\\'o");
                        break;
                    case 218 + 32:
                        fileOut.write("\\'u");
                        break;
                    case 241: //ñ
                        fileOut.write("\\~n");
                        break;
                    case 192:
                        fileOut.write("\\`A");
                        break;
                    case 200:
                        fileOut.write("\\`E");
                        break;
                    case 210:
                        fileOut.write("\\`O");
                        break;
                    case 192 + 32:
                        fileOut.write("\\`a");
                        break;
                    case 200 + 32:
                        fileOut.write("\\`e");
                        break;
                    case 210 + 32:
                        fileOut.write("\\`o");
                        break;
                    default:
                        fileOut.write("" + c);
                        break;
                }
        }
    }

    public void clearBuffer() throws IOException{
        // Written without a line end, because the buffered commands carry their own.
        fileOut.write(buffer.toString());
        // delete clamps the end to the current length, so passing the capacity empties the whole
        // buffer.
        buffer.delete(0,buffer.capacity());
    }
    
    public void addBuffer(String e){
        // The text is appended raw, with no escaping and no newline.
        buffer.append(e);
    }

    /**
     * Cuts to the given number of decimals and does not round, so 2.999 with 2 decimals becomes
     * "2.99".
     */
    private String doubleToString(double number, int decimals){
        String numberS;

        // Whole values print as integers, so 5.0 becomes "5". Values beyond int range fail this
        // test because the cast saturates, so 1e10 takes the string path, becomes 10000000000
        // through toPlainString, and has no point to cut at.
        if((int)number!=number){
            numberS = new Double(number).toString();
            // E notation, as in 1.0E-13, is written out in full before it is cut.
            if(numberS.indexOf('E')>-1) numberS = java.math.BigDecimal.valueOf(number).toPlainString();
            // decCont stays -1 until the point and then counts the characters after it. For
            // 3.14159 with 2 decimals, the point at index 1 sets it to 0, indexes 2 and 3 raise it
            // to 1 and 2, and index 4 makes it 3, returning substring(0,4), "3.14". Shorter
            // fractions such as 2.5 run off the end and are returned whole.
            int decCont=-1;
            int cont = 0;
            while (cont<numberS.length()){
                if(decCont>-1) decCont++;
                if(decCont==(decimals+1)) return numberS.substring(0,cont);
                if(numberS.charAt(cont)=='.') {
                    decCont++;
                    // With zero decimals, the text before the point is returned, so 7.9 becomes
                    // "7" and -0.5 becomes "-0".
                    if(decimals==0) return numberS.substring(0,cont);
                }
                cont++;
            }
            return numberS;
        }else return ""+((int)number);

    }


  private void header() throws IOException {
        // Called by both header writers; besides the spacing and font setup, it opens the document
        // itself.
        fileOut.writeLine("\\pretolerance 1000 \\tolerance 0");
        fileOut.writeLine("\\begin{document}");
        fileOut.writeLine("\\setlength{\\baselineskip}{1.5em}");
        fileOut.writeLine("\\setlength{\\parskip}{0em} \\setlength{\\parsep}{0.5em}");
        fileOut.writeLine("\\newfont{\\peq}{cmbx9}");
        fileOut.writeLine("\\alph{enumii}\\roman{enumii}");

    }

    /**
     * Escapes and writes one character with the same rules as write; the vertical stacking methods
     * call it so that each character can be preceded by its own row break.
     */
    public void toLatex(char c) throws IOException {
        if ((c<='[')&&(c>'-')) fileOut.write(""+c);
        else if((c=='_')||(c=='#')||(c=='$')||(c=='%')||(c=='&')||(c=='{')||(c=='}')) fileOut.write("\\"+c);
        else if((c=='~')||(c=='^')||(c=='\\')) fileOut.write(c=='\\' ? "$\\backslash$" : "\\"+c+"{}");
        else
            switch (c) {

                case 193:
                    fileOut.write("\\'A");
                    break;
                case 201:
                    fileOut.write("\\'E");
                    break;
                case 205:
                    fileOut.write("\\'I");
                    break;
                case 211:
                    fileOut.write("\\'O");
                    break;
                case 218:
                    fileOut.write("\\'U");
                    break;
                case 209: //Ñ
                    fileOut.write("\\~N");
                    break;
                case 193 + 32:
                    fileOut.write("\\'a");
                    break;
                case 201 + 32:
                    fileOut.write("\\'e");
                    break;
                case 205 + 32:
                    fileOut.write("\\'i");
                    break;
                case 211 + 32:
                    fileOut.write("\\'o");
                    break;
                case 218 + 32:
                    fileOut.write("\\'u");
                    break;
                case 241: //ñ
                    fileOut.write("\\~n");
                    break;
                case 192:
                    fileOut.write("\\`A");
                    break;
                case 200:
                    fileOut.write("\\`E");
                    break;
                case 210:
                    fileOut.write("\\`O");
                    break;
                case 192 + 32:
                    fileOut.write("\\`a");
                    break;
                case 200 + 32:
                    fileOut.write("\\`e");
                    break;
                case 210 + 32:
                    fileOut.write("\\`o");
                    break;
                default:
                    fileOut.write("" + c);
                    break;
            }
    }
}
