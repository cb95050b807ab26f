// Stand-in for the Acp permission library (com.mylhyl.acp), written for this project.
package com.mylhyl.acp;

/** The permissions one {@link Acp#request} call asks for. */
public class AcpOptions {
    private final String[] mPermissions;

    private AcpOptions(Builder builder) {
        mPermissions = builder.mPermissions;
    }

    public String[] getPermissions() {
        return mPermissions;
    }

    public static class Builder {
        private String[] mPermissions = new String[0];

        public Builder setPermissions(String... permissions) {
            mPermissions = permissions == null ? new String[0] : permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
