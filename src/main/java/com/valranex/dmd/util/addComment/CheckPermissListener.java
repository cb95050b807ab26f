/*
 * Callback GridImgUtil uses to report its VIP-level check result.
 */
package com.valranex.dmd.util.addComment;

public interface CheckPermissListener {
    void onCheckPermiss(GridImgUtil gridUtil, boolean isPass);
}
