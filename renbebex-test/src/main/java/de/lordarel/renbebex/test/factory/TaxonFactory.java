/*
 * Builds a new taxon with only the name set; the throwing private constructor blocks instances.
 */
package de.lordarel.renbebex.test.factory;

import de.ixrolix.botanik.renbebex.types.Taxon;

public class TaxonFactory {

  private TaxonFactory() {
    throw new IllegalAccessError("Utility class");
  }

  public static Taxon createTaxon(String name) {
    Taxon taxon = new Taxon();
    taxon.setName(name);
    return taxon;
  }
}
