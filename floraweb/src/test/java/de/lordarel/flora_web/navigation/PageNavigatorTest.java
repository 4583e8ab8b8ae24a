/*
 * Builds the web context from webContext.xml, takes its pageNavigator bean and checks the taxon
 * info page for a known name and for an unknown name.
 */
package de.lordarel.flora_web.navigation;

import static org.junit.Assert.assertEquals;

import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import de.lordarel.vaadincomponents.navigation.TaxonInfoNavigationEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("file:src/main/webapp/WEB-INF/webContext.xml")
public class PageNavigatorTest {

	@Autowired
	private ApplicationContext context;

	@Test
	public void showsTheInfoPageOfTheTaxonWithExactlyThatName() {
		PageNavigator navigator = (PageNavigator) context.getBean("pageNavigator");
		VerticalLayout layout = new VerticalLayout();
		// setLayout is needed first, because navigate renders into this layout.
		navigator.setLayout(layout);

		navigator.navigate(this, new TaxonInfoNavigationEvent("Ranunculus acris"));
		// Index 1 is the page body, because show always puts the heading at index 0.
		FormLayout info = (FormLayout) layout.getComponent(1);
		assertEquals("Ranunculus acris", ((Label) info.getComponent(0)).getValue());
		// The form rows come in the order name, authority, group, as navigate builds them.
		assertEquals("L.", ((Label) info.getComponent(1)).getValue());
		assertEquals("Spermatophyta", ((Label) info.getComponent(2)).getValue());

		navigator.navigate(this, new TaxonInfoNavigationEvent("Nonexistent"));
		// On a failed lookup a plain label takes the same slot that the form held.
		assertEquals("Unknown taxon: Nonexistent", ((Label) layout.getComponent(1)).getValue());
	}
}
