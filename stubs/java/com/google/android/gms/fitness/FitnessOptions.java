// Stand-in for play-services-fitness (not served by any registry here): the Google Fit data types and access asked for at sign-in.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds one OAuth scope string per data type and access, with write access giving ".write" and
 * any other value ".read"; toBundle here returns an empty Bundle.
 */
public final class FitnessOptions implements GoogleSignInOptionsExtension {
    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Set<String> scopes;

    private FitnessOptions(Set<String> scopes) { this.scopes = scopes; }

    public static Builder builder() { return new Builder(); }

    @Override public int getExtensionType() { return FITNESS; }

    @Override public Bundle toBundle() { return new Bundle(); }

    @Override public List<Scope> getImpliedScopes() {
        List<Scope> out = new ArrayList<>();
        for (String s : scopes) out.add(new Scope(s));
        return out;
    }

    public static final class Builder {
        private final Set<String> scopes = new LinkedHashSet<>();

        public Builder addDataType(DataType dataType, int access) {
            scopes.add("https://www.googleapis.com/auth/fitness." + dataType.scopeArea() + (access == ACCESS_WRITE ? ".write" : ".read"));
            return this;
        }

        public FitnessOptions build() { return new FitnessOptions(scopes); }
    }
}
