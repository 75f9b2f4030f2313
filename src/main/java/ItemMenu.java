//Class to represent an element of a menu: its label and whether it is enabled.

public class ItemMenu {
	String text;
	boolean enabled;

	public ItemMenu(String text, boolean enabled) {
		this.text=text;
		this.enabled=enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled=enabled;
	}

	public String getLabel() {
		return text;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
