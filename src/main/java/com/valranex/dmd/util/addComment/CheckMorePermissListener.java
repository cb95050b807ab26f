/*
 * Callback GridMoreImgUtil uses to report its VIP-level check result.
 */
package com.valranex.dmd.util.addComment;

public interface CheckMorePermissListener {
    void onCheckPermiss(GridMoreImgUtil gridUtil, boolean isPass);
}
