/*
 * Wraps either a PostListModel or a header string as one row of a sectioned post list.
 */
package cn.ixnenia.Redesign.Function.topic.model

import com.chad.library.adapter.base.entity.SectionEntity

class PostListAdapterModel:SectionEntity<PostListModel>{
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(model: PostListModel) : super(model)
}
