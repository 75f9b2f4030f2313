import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
* Clase que guarda la informacion sobre las operaciones de dibujo de vima en un fichero .tex
* con la sintaxis de Latex.
*/
public class WriteFile
{
	/*
	* Datos miembro
	*/
	
	/* fileOut sirve para guardar todas la instrucciones de Latex necesarias
	   para poder hacer el dibujo */
	private String filename;
	private DataOutputStream fileOut;

	/*
	* Constructor
	*/
	/** 
	 * Abre el fichero .tex donde luego van a ir guardadas todas las operaciones del dibujo
	 * del grafico en formato Latex.
	 * Si hay un error durante la apertura del fichero , lanza una excepción.
	 * @param filename  El nombre del fichero con el sufijo .tex
	*/
	public WriteFile(String filename) throws IOException 
	{
		// FileOutputStream creates the file or truncates an existing one.
		fileOut = new DataOutputStream(new FileOutputStream(filename));
		
		this.filename = filename;
	}

	public String getFileName()
	{
		return filename;
	}

	
	/** 
	 * Almacena una cadena y salto de línea al final.
	 * @param text  El texto a guardar
	*/
	public void writeLine(String text) throws IOException 
	{
		// writeBytes writes only the low eight bits of each char, so characters outside Latin-1
		// are altered.
		fileOut.writeBytes(text+"\n");
	}
	
	/** 
	 * Almacena una cadena sin salto de línea al final.
	 * @param text  El texto a guardar
	*/
	public void write(String text) throws IOException 
	{
		fileOut.writeBytes(text);
	}
	 
	/**
	* Cierra el fichero, despues de no querer imprimir mas.
	*/
	public void close() throws IOException 
	{
		// Closing the DataOutputStream also closes the underlying FileOutputStream.
		fileOut.close();
	}
	
	/**
	* Almacena un caracter sin salto de línea.
	* @param c  El caracter con el que va a guardar
	*/
	public void writeChar(char c) throws IOException 
	{
		fileOut.writeBytes(String.valueOf(c));
	} 	
}
