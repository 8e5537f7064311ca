/*
 * Abstract ViewAdapter base that adds no members; the list adapters here extend it.
 */
package app.adapter;

public abstract class BaseViewAdapter implements ViewAdapter {


}
