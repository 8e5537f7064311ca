/*
 * An empty Serializable class; serializing an instance writes no field data.
 */
package cn.misatix.data.http.core.bean.idphoto;

import java.io.Serializable;

public class IdPhotoBean implements Serializable {
}
