package com.norlavo.tinyhouse.client.bean;

/**
 * A selectable entry of a list: a shown name, a value (an id or an amount) and a selected flag.
 * Two entries are equal when name and value are equal, whatever their selected flags.
 */
public class TextSel {
	public String name;
	public float value;
	public boolean selected;

	public TextSel() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TextSel)) {
			return false;
		}
		TextSel other = (TextSel) o;
		return Float.compare(value, other.value) == 0
				&& (name == null ? other.name == null : name.equals(other.name));
	}

	@Override
	public int hashCode() {
		return 31 * (name == null ? 0 : name.hashCode()) + Float.floatToIntBits(value);
	}
}
