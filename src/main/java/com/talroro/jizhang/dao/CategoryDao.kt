/*
 * Room DAO for a user's categories in tb_category, on top of BaseDao's insert, update and delete.
 * Every query filters by user_id. Results come back in position order, so the stored position
 * values set the order that callers see.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.Category

@Dao
interface CategoryDao: BaseDao<Category> {

    /**
     * Returns every category of the user, grouped by type and then sorted by position inside each
     * type.
     */
    @Query("select * from tb_category where user_id = :userId order by type, position")
    fun getCategoriesAll(userId: Long): List<Category>

    @Query("select * from tb_category where user_id = :userId and type = :type order by position")
    fun getCategoriesAll(userId: Long, type: Int): List<Category>

    @Query("select * from tb_category where user_id = :userId and type = :type order by position")
    fun getCategories(userId: Long, type: Int): List<Category>

    /**
     * Checks whether the name is taken within one user and type; the same name under another type
     * does not count.
     */
    @Query("select count(*) > 0 from tb_category c where user_id = :userId and type = :type and name = :name")
    fun existsByName(userId: Long, type: Int, name: String): Boolean

    /**
     * Sorts by position descending and keeps one row, giving the highest-positioned category of
     * that type, or null when the type has none.
     */
    @Query("select * from tb_category where user_id = :userId and type = :type order by position desc limit 1")
    fun getLastPositionCategory(userId: Long, type: Int): Category?
}
