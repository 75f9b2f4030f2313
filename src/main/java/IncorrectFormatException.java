//Exception created to manage when a file has incorrect format.

class IncorrectFormatException extends Exception {
	public int nlinea;
	/**
	 * nlinea is the line of the data file that failed to parse.
	 */
	IncorrectFormatException(int nlinea){
		super("Incorrect format file at line: "+nlinea+".");
		this.nlinea=nlinea;
	}
	/**
	 * Leaves nlinea at 0 and the message null.
	 */
	IncorrectFormatException(){
		super();
	}
}
