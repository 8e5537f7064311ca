/*
 * Declares an empty class with no fields, so its instances carry no data.
 */
package cn.misatix.data.http.core.bean.main;

public class GetUserAccountNum {
}
