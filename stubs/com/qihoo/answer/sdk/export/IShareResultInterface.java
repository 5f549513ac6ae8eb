// Stand-in for the Qihoo answer SDK's IShareResultInterface (com.qihoo.answer.sdk.export.IShareResultInterface), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.export;

public interface IShareResultInterface {
    void onShareResult(boolean success);
}
