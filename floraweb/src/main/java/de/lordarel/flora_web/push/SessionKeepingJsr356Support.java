package de.lordarel.flora_web.push;

import javax.websocket.DeploymentException;
import javax.websocket.HandshakeResponse;
import javax.websocket.server.HandshakeRequest;
import javax.websocket.server.ServerContainer;
import javax.websocket.server.ServerEndpointConfig;

import org.atmosphere.container.JSR356AsyncSupport.AtmosphereConfigurator;
import org.atmosphere.container.JSR356Endpoint;
import org.atmosphere.container.Servlet30CometSupport;
import org.atmosphere.cpr.AtmosphereConfig;

/**
 * Websocket push over JSR 356, as Atmosphere's JSR356AsyncSupport, but it reads the HTTP session during the
 * handshake: Jetty 9.4 drops the handshake's request afterwards, so the session Vaadin looks for when the
 * websocket opens would be gone. Set as init-param org.atmosphere.cpr.asyncSupport in web.xml.
 */
public class SessionKeepingJsr356Support extends Servlet30CometSupport {

	public SessionKeepingJsr356Support(AtmosphereConfig config) throws DeploymentException {
		super(config);
		AtmosphereConfigurator atmosphere = new AtmosphereConfigurator(config.framework());
		ServerEndpointConfig.Configurator configurator = new ServerEndpointConfig.Configurator() {
			@Override
			public <T> T getEndpointInstance(Class<T> endpointClass) throws InstantiationException {
				return atmosphere.getEndpointInstance(endpointClass);
			}

			@Override
			public void modifyHandshake(ServerEndpointConfig sec, HandshakeRequest request, HandshakeResponse response) {
				request.getHttpSession();
				atmosphere.modifyHandshake(sec, request, response);
			}
		};
		((ServerContainer) config.getServletContext().getAttribute(ServerContainer.class.getName())).addEndpoint(
				ServerEndpointConfig.Builder.create(JSR356Endpoint.class, "/{path}").configurator(configurator).build());
	}

	@Override
	public boolean supportWebSocket() {
		return true;
	}
}
