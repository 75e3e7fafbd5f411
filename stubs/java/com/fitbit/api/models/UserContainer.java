// Stand-in for the Fitbit Android SDK (not served by any registry here): the logged-in user's profile.
package com.fitbit.api.models;

public class UserContainer {
}
