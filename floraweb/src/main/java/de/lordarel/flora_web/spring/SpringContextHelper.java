/*
 * Looks up beans by name in the root web application context of the servlet that serves a UI's
 * session.
 */
package de.lordarel.flora_web.spring;

import com.vaadin.server.VaadinServletService;
import com.vaadin.ui.UI;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/** Gives the beans of the web application context that Spring's ContextLoaderListener started. */
public class SpringContextHelper {

	private final ApplicationContext context;

	public SpringContextHelper(UI ui) {
		// The UI must be attached to a session served by a VaadinServlet; if no root context is
		// registered, Spring throws IllegalStateException.
		context = WebApplicationContextUtils.getRequiredWebApplicationContext(
				((VaadinServletService) ui.getSession().getService()).getServlet().getServletContext());
	}

	public Object getBean(String name) {
		return context.getBean(name);
	}
}
