package se.valralia;

/**
 * One stored unit: the id of its "button" entry, its colour and its name.
 */
public class AbstractListItem {

	/**
	 * Fields are public and mutable, and nothing here checks them. The name may be empty and may
	 * contain "&&".
	 */
	public int id;
	public int color;
	public String name;

	public AbstractListItem(int id, int color, String name) {
		this.id = id;
		this.color = color;
		this.name = name;
	}
}
