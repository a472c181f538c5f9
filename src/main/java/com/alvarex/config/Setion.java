/*
 * Enumerates nine sections, each with an integer code; toString returns that code as text instead
 * of the constant's name.
 */
package com.alvarex.config;

public enum Setion {
	discount(0), 
	seawash(1), 
	find(2), 
	show(3), 
	experience(4), 

	seashow(5),
	seaexperience(6),
	trial(7),
	topic(8);

	private int value;

	Setion(int _nCode) {
		this.value = _nCode;
	}

	@Override
	public String toString() {
		// For example, trial.toString() gives "7".
		return String.valueOf(value);
	}

}
