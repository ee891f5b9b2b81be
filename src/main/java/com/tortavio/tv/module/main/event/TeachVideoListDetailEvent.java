package com.tortavio.tv.module.main.event;

/** Posted once the teach-sing category selection has settled: load that category's videos. */
public class TeachVideoListDetailEvent {
}
