//Class to present integer Numbers

public class IntegerNumber {
	int value;
	public IntegerNumber(int value) {
		this.value=value;
	}

	public void putValue(int value) {
		this.value=value;
	}

	public int getValue() {
		return value;
	}
}
