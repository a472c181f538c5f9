/*
 * Callback that receives whether AliHelper.asyncInit's SDK setup succeeded.
 */
package cn.com.fentara.ali;

public interface AliInitListener {

    void initResult(Boolean isSucceed);
}
