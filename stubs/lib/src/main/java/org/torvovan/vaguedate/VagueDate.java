// Stand-in for the vague date library: a date known to a day, a span of days, a month or a year.
package org.torvovan.vaguedate;

import java.time.LocalDate;
import java.util.Objects;

public class VagueDate {
	public enum Type {
		DAY, DAYS, MONTH, YEAR
	}

	private final LocalDate from;
	private final LocalDate to;
	private final Type type;

	public VagueDate(LocalDate from, LocalDate to, Type type) {
		this.from = from;
		this.to = to;
		this.type = type;
	}

	public LocalDate getFrom() {
		return from;
	}

	public LocalDate getTo() {
		return to;
	}

	public Type getType() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof VagueDate && Objects.equals(((VagueDate) o).from, from)
				&& Objects.equals(((VagueDate) o).to, to) && ((VagueDate) o).type == type;
	}

	@Override
	public int hashCode() {
		return Objects.hash(from, to, type);
	}

	@Override
	public String toString() {
		return type + " " + from + (from.equals(to) ? "" : " - " + to);
	}
}
