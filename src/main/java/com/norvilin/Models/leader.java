/*
 * Stores one user's id, username, avatar, point and rank as strings, each with a getter and
 * setter. A caller must parse point or rank before comparing them as numbers.
 */
package com.norvilin.Models;

public class leader {
    private String id, username, avatar, point, rank;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }

    public String getPoint() { return point; }
    public void setPoint(String point) { this.point = point; }

    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }
}
