// Stand-in for the taxon selection component of the org.torvovan Vaadin components: only the members this
// project calls. Its view holds a combo box of the taxa the facade finds, shown by name.
package org.torvovan.vaadincomponents.taxonselect;

import com.vaadin.ui.ComboBox;
import com.vaadin.ui.CustomComponent;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.facade.RenbebexFacade;
import de.ixrolix.botanik.renbebex.types.TaxaFilter;
import de.ixrolix.botanik.renbebex.types.Taxon;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class TaxonSelectionController {

	@Autowired
	@Qualifier("renbebexFacadeImpl")
	private RenbebexFacade facade;
	private RenbeBexContext context;
	private View view;

	public void setContext(RenbeBexContext context) {
		this.context = context;
	}

	public void init() {
		view = new View();
	}

	/** Fills the combo box with all taxa (a count of 0 means no limit). */
	public void refresh() {
		ComboBox box = view.getTaxonComboBox();
		box.removeAllItems();
		for (Taxon taxon : facade.findTaxa(new TaxaFilter(), 0, 0)) {
			box.addItem(taxon);
			box.setItemCaption(taxon, taxon.getName());
		}
	}

	public View getView() {
		return view;
	}

	public static class View extends CustomComponent {
		private final ComboBox taxonComboBox = new ComboBox();

		View() {
			taxonComboBox.setInputPrompt("Taxon");
			taxonComboBox.setImmediate(true);
			setCompositionRoot(taxonComboBox);
			setSizeUndefined();
		}

		public ComboBox getTaxonComboBox() {
			return taxonComboBox;
		}
	}
}
