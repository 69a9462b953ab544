/*
 * Face upload parameters (name, person type, face and feature URLs) layered onto whatever
 * UserParam declares.
 */
package com.qd.face.sdk.model

data class FaceUploadParam (

     var realName : String? = null,

     var personType : String? = null,

     var faceUrl : String? = null,

    var featureUrl : String? = null,
    var featureVersion : String? = null
): UserParam()
