package de.lordarel.flora_web;

import com.vaadin.annotations.JavaScript;
import com.vaadin.annotations.Push;
import com.vaadin.annotations.Theme;
import com.vaadin.server.ThemeResource;
import com.vaadin.server.VaadinRequest;
import com.vaadin.shared.ui.ui.Transport;
import com.vaadin.ui.Component;
import com.vaadin.ui.Embedded;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import de.ixrolix.botanik.renbebex.types.Taxon;
import de.lordarel.flora_web.navigation.PageNavigator;
import de.lordarel.flora_web.spring.SpringContextHelper;
import de.lordarel.vaadincomponents.navigation.TaxonInfoNavigationEvent;

import org.apache.commons.lang.StringUtils;
import org.torvovan.vaadincomponents.taxonselect.TaxonSelectionController;

/**
 * The main application class. Sets up the main layout with the logo, the
 * navigation menu, the taxon selection and the sub layout for the pages.
 */
@Theme("flora-webtheme")
@JavaScript("https://www.google.com/recaptcha/api/js/recaptcha_ajax.js")
@Push(transport = Transport.WEBSOCKET)
public class MainApplication extends UI {

	private VerticalLayout mainLayout = new VerticalLayout();
	private PageNavigator pageNavigator;
	private TaxonSelectionController taxonSelectionController;

	@Override
	protected void init(VaadinRequest request) {

		mainLayout.setSpacing(true);
		setContent(mainLayout);

		setupSpringBeans();

		Embedded embedded = new Embedded(null, new ThemeResource("images/logo.png"));
		embedded.setStyleName("margin_top_5");
		mainLayout.addComponent(embedded);

		Component menu = pageNavigator.initNavigation(this);
		HorizontalLayout menuLayout = new HorizontalLayout();
		menuLayout.addComponent(menu);
		initTaxonSelection();
		menuLayout.addComponent(taxonSelectionController.getView());

		mainLayout.addComponent(menuLayout);

		// sub structure for pages
		VerticalLayout subLayout = new VerticalLayout();
		subLayout.setMargin(true);
		mainLayout.addComponent(subLayout);
		pageNavigator.setLayout(subLayout);

		// log in directly if credentials were passed as request parameters
		if (credentialsInRequest(request)) {
			String email = request.getParameter("email");
			String password = request.getParameter("password");
			pageNavigator.getLoginCallback().onLogin(email, password);
		}

	}

	/**
	 * Check if login credentials where send.
	 *
	 * @param request
	 *            request with parameter to log the user in.
	 * @return true or false
	 */
	private boolean credentialsInRequest(VaadinRequest request) {
		if (StringUtils.isNotBlank(request.getParameter("email"))
				&& StringUtils.isNotBlank(request.getParameter("password"))) {
			return true;
		}
		return false;
	}

	private void initTaxonSelection() {
		taxonSelectionController.setContext(pageNavigator.getContext());
		taxonSelectionController.init();
		taxonSelectionController.refresh();
		taxonSelectionController.getView().getTaxonComboBox().setId("main-taxon-combo-box");
		// navigate to the taxon info page when a taxon is selected
		taxonSelectionController.getView().getTaxonComboBox()
				.addValueChangeListener(event -> {

					Taxon taxon = (Taxon) taxonSelectionController.getView().getTaxonComboBox().getValue();
					if (taxon != null) {
						pageNavigator.navigate(taxonSelectionController, new TaxonInfoNavigationEvent(taxon.getName()));
					}

				});
	}

	private void setupSpringBeans() {

		SpringContextHelper helper = new SpringContextHelper(this);
		pageNavigator = (PageNavigator) helper.getBean("pageNavigator");
		taxonSelectionController = (TaxonSelectionController) helper.getBean("taxonSelectionController");
	}

	/**
	 * @param pageNavigator
	 *            the pageNavigator to set
	 */
	public void setPageNavigator(PageNavigator pageNavigator) {
		this.pageNavigator = pageNavigator;
	}
}
