/*
 * Shows pages in a layout that belongs to one UI: each page replaces the whole layout with a
 * heading and a body. The menu from initNavigation switches between the start page and the taxon
 * info page. initNavigation binds the navigator to the RenbeBexContext held by the Vaadin session
 * and must run before a login callback is used, because the callback passes that context to the
 * sign-in bean, which fills in the user and groups. setLayout must come before navigate or any
 * menu click, because show writes into the layout.
 */
package de.lordarel.flora_web.navigation;

import com.vaadin.server.VaadinSession;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.facade.RenbebexFacade;
import de.ixrolix.botanik.renbebex.types.TaxaFilter;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.UserInfo;
import de.lordarel.vaadincomponents.navigation.TaxonInfoNavigationEvent;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/** Shows the pages (start page, taxon info page) in the layout of one UI and signs the user in. */
public class PageNavigator {

	public interface LoginCallback extends Serializable {
		void onLogin(String email, String password);
	}

	@Autowired
	@Qualifier("renbebexFacadeImpl")
	private RenbebexFacade facade;
	@Autowired
	private SignInStandIn signIn;
	/**
	 * Set by initNavigation and null until then; it is the same object that the session stores, so
	 * a sign-in through this navigator is seen by the whole session.
	 */
	private RenbeBexContext context;
	private ComponentContainer layout;
	private final Label userLabel = new Label();
	/**
	 * The last name given to navigate, which the "Taxon info" menu item opens again; while it is
	 * null, that page asks the user to choose a taxon.
	 */
	private String taxonName;

	/** @return the menu of the pages; the session's context is created here when it has none yet */
	public Component initNavigation(UI ui) {
		VaadinSession session = ui.getSession();
		// The context is a session attribute keyed by its class, so every UI of the same session
		// that runs initNavigation gets one shared context.
		context = session.getAttribute(RenbeBexContext.class);
		if (context == null) {
			context = new RenbeBexContext();
			// The id of the underlying HTTP session, not a Vaadin id.
			context.setSessionId(session.getSession().getId());
			session.setAttribute(RenbeBexContext.class, context);
		}
		MenuBar menu = new MenuBar();
		menu.addItem("Start", item -> showStartPage());
		// The lambda reads taxonName when it is clicked, so it opens the most recent taxon, not
		// the one that was current when the menu was built.
		menu.addItem("Taxon info", item -> navigate(this, new TaxonInfoNavigationEvent(taxonName)));
		HorizontalLayout navigation = new HorizontalLayout(menu, userLabel);
		navigation.setSpacing(true);
		return navigation;
	}

	public void setLayout(ComponentContainer layout) {
		this.layout = layout;
		// The start page is shown at once, so the layout is never left empty once it is set.
		showStartPage();
	}

	public RenbeBexContext getContext() {
		return context;
	}

	/** Shows the info page of the event's taxon, loaded through the facade. */
	public void navigate(Object source, TaxonInfoNavigationEvent event) {
		taxonName = event.getTaxonName();
		// The search result is cut down to the first taxon whose name equals taxonName exactly, so
		// a result with only a longer or differently cased name counts as unknown; a null name
		// skips the search.
		Taxon taxon = taxonName == null ? null
				: facade.findTaxa(new TaxaFilter(taxonName), 0, 0).stream()
						.filter(t -> taxonName.equals(t.getName())).findFirst().orElse(null);
		if (taxon == null) {
			// A null name gives the prompt; a name with no exact match gives, for example,
			// "Unknown taxon: Nonexistent".
			show("Taxon info", new Label(taxonName == null ? "Choose a taxon." : "Unknown taxon: " + taxonName));
			return;
		}
		FormLayout info = new FormLayout(field("Name", taxon.getName()), field("Authority", taxon.getAuthority()),
				field("Group", taxon.getGroupName()));
		info.setId("taxon-info");
		show("Taxon info: " + taxon.getName(), info);
	}

	public LoginCallback getLoginCallback() {
		return (email, password) -> {
			// The context is read when the callback runs, not when it is created; on success the
			// sign-in bean has already put the user and groups into it.
			UserInfo user = signIn.signIn(email, password, context);
			if (user == null) {
				Notification.show("Sign-in failed for " + email, Notification.Type.ERROR_MESSAGE);
			} else {
				userLabel.setValue("Signed in: " + user.getFirstName() + " " + user.getLastName() + " <"
						+ user.getEmail() + ">");
			}
		};
	}

	private void showStartPage() {
		show("Flora Web", new Label("Choose a taxon to see its name, authority and group."));
	}

	/**
	 * After each call the layout holds exactly the heading at index 0 and the page at index 1; the
	 * test relies on these positions.
	 */
	private void show(String title, Component page) {
		Label heading = new Label(title);
		heading.addStyleName("h2");
		layout.removeAllComponents();
		layout.addComponent(heading);
		layout.addComponent(page);
	}

	/**
	 * The caption becomes the row label in the FormLayout, and the value becomes the shown text.
	 */
	private static Label field(String caption, String value) {
		Label label = new Label(value);
		label.setCaption(caption);
		return label;
	}
}
