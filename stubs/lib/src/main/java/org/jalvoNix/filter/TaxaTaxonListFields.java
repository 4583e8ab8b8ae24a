// Stand-in for the jalvoNix filter fields of taxa_taxon_list: only the fields this project filters on.
package org.jalvoNix.filter;

public enum TaxaTaxonListFields {
	taxon_list_id, taxon_meaning_id, preferred, external_key, taxon
}
