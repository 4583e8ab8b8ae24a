// Stand-in for the BDE exchange format's generated class MetaDataType (the file's <metaData>): only the members this project calls.
package org.torvovan.bde.model;

import java.util.ArrayList;
import java.util.List;

public class MetaDataType {
	public static class Persons {
		private final List<PersonType> person = new ArrayList<>();

		public List<PersonType> getPerson() {
			return person;
		}
	}

	private final Persons persons = new Persons();

	public Persons getPersons() {
		return persons;
	}
}
