package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.User;
import de.ixrolix.botanik.renbebex.types.UserInfo;

import java.util.Map;

public interface UserService {
	UserInfo createNewUser(String firstName, String lastName, String email, String street, String zip, String city,
			String phone, String mobile, String organization);

	User getUser(int id);

	/** The id of the user with this e-mail; the user is created when there is none. */
	int getUserId(Map<String, String> attributes, String firstName, String lastName, String email);
}
