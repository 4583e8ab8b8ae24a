// Stand-in for the real sign-in (a user directory with password check that can't be had here): a known
// e-mail, i.e. a user stored with it, with a non-blank password signs in; the password itself is not checked.
package de.lordarel.flora_web.navigation;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexEnitiyNotFoundException;
import de.ixrolix.botanik.renbebex.model.UserGroupModel;
import de.ixrolix.botanik.renbebex.model.UserService;
import de.ixrolix.botanik.renbebex.types.UserInfo;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class SignInStandIn {

	@Autowired
	private UserGroupModel userGroupModel;
	@Autowired
	private UserService userService;

	/** @return the signed-in user, whose user and groups are then in the context; null when sign-in fails */
	public UserInfo signIn(String email, String password, RenbeBexContext context) {
		if (StringUtils.isBlank(email) || StringUtils.isBlank(password)) {
			return null;
		}
		UserInfo info;
		try {
			info = userGroupModel.getUserInfo(email);
		} catch (RenbebexEnitiyNotFoundException e) {
			return null;
		}
		context.setUser(userService.getUser(info.getId()));
		context.setUserGroups(userGroupModel.getUserGroups(info.getId()));
		return info;
	}
}
