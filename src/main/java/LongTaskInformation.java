//Progress and error state of a long task.

public class LongTaskInformation {
	/**
	 * Defaults to 100 steps until setLengthOfTask; done() holds once current reaches lengthTask,
	 * which end() forces.
	 */
	int lengthTask=100, current=0;
	boolean error=false;

	public int getLengthOfTask() {
		return lengthTask;
	}
	public void setLengthOfTask(int n){
		lengthTask=n;
	}
	public int getCurrent() {
		return current;
	}
	public void setCurrent(int n){
		current=n;
	}

	public boolean done(){
		return current>=lengthTask;
	}
	public void end() {
		current=lengthTask;
	}

	public void setError(boolean error){
		this.error=error;
	}

	/**
	 * Only sets the flag; current is unchanged, so done() stays false after a failure.
	 */
	public void error(){
		error=true;
	}

	public boolean getError() {
		return error;
	}
}
