package de.lordarel.renbebex.importer.bde;

import de.ixrolix.botanik.renbebex.types.Position;

import java.time.LocalDate;

import org.torvovan.bde.model.DateType;
import org.torvovan.bde.model.PositionType;
import org.torvovan.mtbhelper.MTB;
import org.torvovan.vaguedate.VagueDate;

/** Maps BDE positions and dates to the renbebex types. */
public class BDEMapper {

  private BDEMapper() {
  }

  /** A TK25 sheet when the position has one, else its WKT (a point or a shape) in its EPSG. */
  public static Position map(PositionType positionType) {
    Position position = new Position();
    if (positionType.getMtb() != null) {
      position.setType(Position.PositionType.MTB);
      position.setMtb(new MTB(positionType.getMtb()));
    } else {
      position.setType(positionType.getWkt().trim().toUpperCase().startsWith("POINT")
          ? Position.PositionType.POINT : Position.PositionType.SHAPE);
      position.setWkt(positionType.getWkt());
      position.setWktEpsg(positionType.getEpsg());
    }
    return position;
  }

  /**
   * One day, a whole month, a whole year or else a span of days; a missing end is the start day.
   */
  public static VagueDate map(DateType dateType) {
    LocalDate from = LocalDate.parse(dateType.getFrom());
    LocalDate to = dateType.getTo() == null ? from : LocalDate.parse(dateType.getTo());
    VagueDate.Type type = VagueDate.Type.DAYS;
    if (from.equals(to)) {
      type = VagueDate.Type.DAY;
    } else if (from.getDayOfYear() == 1 && to.equals(from.withDayOfYear(from.lengthOfYear()))) {
      type = VagueDate.Type.YEAR;
    } else if (from.getDayOfMonth() == 1 && to.equals(from.withDayOfMonth(from.lengthOfMonth()))) {
      type = VagueDate.Type.MONTH;
    }
    return new VagueDate(from, to, type);
  }
}
